package com.welronor.medication;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.welronor.history.HistoryPage;
import com.welronor.history.IntakeRecord;

/**
 * Client for the medicationRecordApi (v1) endpoint.
 */
public class MedicationRecordApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Checks that the bundled google-api-client is at least version 1.15.
  static {
    // Requires the first version field to equal 1 and the second to be at least 15, so 1.14 and
    // 2.0 are both rejected. This runs once, at class load.
    Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the medicationRecordApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * Root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

  /**
   * Service path of the medicationRecordApi.
   */
  public static final String DEFAULT_SERVICE_PATH = "medicationRecordApi/v1/";

  /**
   * @param builder builder
   */
  MedicationRecordApi(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request that posts a medication record.
   *
   * @param content the record to send
   * @return the request
   */
  public Insert insert(IntakeRecord content) throws java.io.IOException {
    // The request is only built here; the caller receives it to adjust further.
    Insert result = new Insert(content);
    initialize(result);
    return result;
  }

  /**
   * Creates a request that finds the medication records of a phone number.
   *
   * @param phoneNumber the phone number to look up
   * @return the request
   */
  public Find find(String phoneNumber) throws java.io.IOException {
    Find result = new Find(phoneNumber);
    initialize(result);
    return result;
  }

  public class Insert extends MedicationRecordRequest<IntakeRecord> {

    /**
     * Relative path, placed after the Builder's root URL and service path.
     */
    private static final String REST_PATH = "medicationRecord";

    /**
     * Creates a POST request for the given record.
     *
     * @param content the record to send
     */
    protected Insert(IntakeRecord content) {
      // The record is sent as the body, and IntakeRecord.class is also the type the response is
      // read into.
      super(MedicationRecordApi.this, "POST", REST_PATH, content, IntakeRecord.class);
    }

    /**
     * Uses super.set rather than this.set, so the set override below does not loop back here.
     */
    public Insert setParam(String name, Object value) {
      return (Insert) super.set(name, value);
    }

    @Override
    public MedicationRecordRequest set(String name, Object value) {
      return setParam(name, value);
    }

  }

  public class Find extends MedicationRecordRequest<HistoryPage> {

    /**
     * The {phoneNumber} placeholder shares its name with the phoneNumber field, so rename both
     * together.
     */
    private static final String REST_PATH = "medicationRecord/find/{phoneNumber}";

    // Query parameters, filled in by key through setParam.
    @Key
    private String cursor;

    @Key
    private Integer limit;

    @Key
    private String phoneNumber;

    /**
     * Creates a GET request for the records of the given phone number.
     *
     * @param phoneNumber the phone number to look up
     */
    protected Find(String phoneNumber) {
      // GET sends no body, so the content is null. HistoryPage.class is the response type.
      super(MedicationRecordApi.this, "GET", REST_PATH, null, HistoryPage.class);
      this.phoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter phoneNumber must be specified.");
    }

    public Find setParam(String name, Object value) {
      return (Find) super.set(name, value);
    }

    @Override
    public MedicationRecordRequest set(String name, Object value) {
      return setParam(name, value);
    }

  }

  /**
   * Builder for {@link MedicationRecordApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // These defaults stay unless setRootUrl or setServicePath is called before build.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link MedicationRecordApi}. */
    public MedicationRecordApi build() {
      return new MedicationRecordApi(this);
    }

    /**
     * Calls super.setRootUrl, not setRootUrl. A virtual call here would recurse.
     */
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

  }
}
