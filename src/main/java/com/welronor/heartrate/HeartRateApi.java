package com.welronor.heartrate;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.welronor.heartrate.model.HeartRate;
import com.welronor.heartrate.model.HeartRateList;

/**
 * Client for the heartRateApi (v1) endpoint.
 */
public class HeartRateApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Checks that the bundled google-api-client is at least version 1.15.
  static {
    // Passes only when the first version field is exactly 1 and the second is 15 or more, so 1.14
    // and 2.0 both fail. The check runs once, when the class loads.
    Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the heartRateApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * Root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

  /**
   * Service path of the heartRateApi.
   */
  public static final String DEFAULT_SERVICE_PATH = "heartRateApi/v1/";

  /**
   * @param builder builder
   */
  HeartRateApi(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request that posts a heart rate record.
   *
   * @param content the record to send
   * @return the request
   */
  public Insert insert(HeartRate content) throws java.io.IOException {
    // Nothing here sends the request; the caller gets it back to adjust further.
    Insert result = new Insert(content);
    initialize(result);
    return result;
  }

  /**
   * Creates a request that finds the heart rate records of a phone number.
   *
   * @param phoneNumber the phone number to look up
   * @return the request
   */
  public Find find(String phoneNumber) throws java.io.IOException {
    Find result = new Find(phoneNumber);
    initialize(result);
    return result;
  }

  public class Insert extends HeartRateRequest<HeartRate> {

    /**
     * Relative path; the Builder's root URL and service path come before it.
     */
    private static final String REST_PATH = "heartRate";

    /**
     * Creates a POST request for the given record.
     *
     * @param content the record to send
     */
    protected Insert(HeartRate content) {
      // The record is the body, and HeartRate.class is also the type the response is read into.
      super(HeartRateApi.this, "POST", REST_PATH, content, HeartRate.class);
    }

    /**
     * Calls super.set, not this.set, so the set override below cannot loop back here.
     */
    public Insert setParam(String name, Object value) {
      return (Insert) super.set(name, value);
    }

    @Override
    public HeartRateRequest set(String name, Object value) {
      return setParam(name, value);
    }

  }

  public class Find extends HeartRateRequest<HeartRateList> {

    /**
     * The {phoneNumber} placeholder matches the phoneNumber field by name, so rename both
     * together.
     */
    private static final String REST_PATH = "heartRate/find/{phoneNumber}";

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
      // A GET carries no body, hence the null content.
      super(HeartRateApi.this, "GET", REST_PATH, null, HeartRateList.class);
      this.phoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter phoneNumber must be specified.");
    }

    public Find setParam(String name, Object value) {
      return (Find) super.set(name, value);
    }

    @Override
    public HeartRateRequest set(String name, Object value) {
      return setParam(name, value);
    }

  }

  /**
   * Builder for {@link HeartRateApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // setRootUrl or setServicePath replace these defaults if called before build.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link HeartRateApi}. */
    public HeartRateApi build() {
      return new HeartRateApi(this);
    }

    /**
     * Calls super.setRootUrl, not setRootUrl. It is overridden here, so a virtual call would
     * recurse.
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
