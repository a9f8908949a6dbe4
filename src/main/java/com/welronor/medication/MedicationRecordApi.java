package com.welronor.medication;

import com.google.a.a.c.q;
import com.google.a.a.f.l;
import com.google.a.a.f.n;
import com.google.a.a.f.v;
import com.welronor.history.HistoryPage;
import com.welronor.history.IntakeRecord;

/**
 * Client for the medicationRecordApi (v1) endpoint.
 */
public class MedicationRecordApi extends com.google.a.a.b.c.a.a {

  // Checks that the bundled google-api-client is at least version 1.15.
  static {
    // Requires the first version field to equal 1 and the second to be at least 15, so 1.14 and
    // 2.0 are both rejected. This runs once, at class load.
    v.b(
        com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the medicationRecordApi library.", com.google.a.a.b.a_2.d);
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
  protected void a(com.google.a.a.b.c.b<?> httpClientRequest) {
    super.a(httpClientRequest);
  }

  /**
   * Creates a request that posts a medication record.
   *
   * @param content the record to send
   * @return the request
   */
  public Insert insert(IntakeRecord content) {
    // The request is only built here; the caller receives it to adjust further.
    Insert result = new Insert(content);
    a(result);
    return result;
  }

  /**
   * Creates a request that finds the medication records of a phone number.
   *
   * @param phoneNumber the phone number to look up
   * @return the request
   */
  public Find find(String phoneNumber) {
    Find result = new Find(phoneNumber);
    a(result);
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

    @Override
    public com.google.a.a.b.c.b a(String parameterName, Object value) {
      return setParam(parameterName, value);
    }

    @Override
    public com.google.a.a.b.c.a.b b(String name, Object value) {
      return setParam(name, value);
    }

    @Override
    public l c(String name, Object value) {
      return setParam(name, value);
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
    @n
    private String cursor;

    @n
    private Integer limit;

    @n
    private String phoneNumber;

    /**
     * Creates a GET request for the records of the given phone number.
     *
     * @param phoneNumber the phone number to look up
     */
    protected Find(String phoneNumber) {
      // GET sends no body, so the content is null. HistoryPage.class is the response type.
      super(MedicationRecordApi.this, "GET", REST_PATH, null, HistoryPage.class);
      this.phoneNumber = v.a(phoneNumber, "Required parameter phoneNumber must be specified.");
    }

    @Override
    public com.google.a.a.b.c.b a(String parameterName, Object value) {
      return setParam(parameterName, value);
    }

    @Override
    public com.google.a.a.b.c.a.b b(String name, Object value) {
      return setParam(name, value);
    }

    @Override
    public l c(String name, Object value) {
      return setParam(name, value);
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
  public static final class Builder extends com.google.a.a.b.c.a.a.a_2 {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(com.google.a.a.c.v transport, com.google.a.a.d.c jsonFactory,
        q httpRequestInitializer) {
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
     * Calls super.d, not d. The d override below calls back here, so a virtual call would recurse.
     */
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.d(rootUrl);
    }

    public Builder setServicePath(String servicePath) {
      return (Builder) super.e(servicePath);
    }

    public Builder setApplicationName(String applicationName) {
      return (Builder) super.f(applicationName);
    }

    /**
     * All inherited setters route to the typed ones, so both base types reach the same code.
     */
    @Override
    public com.google.a.a.b.c.a.a.a_2 e(String servicePath) {
      return setServicePath(servicePath);
    }

    @Override
    public com.google.a.a.b.c.a.a.a_2 f(String applicationName) {
      return setApplicationName(applicationName);
    }

    @Override
    public com.google.a.a.b.c.a.a.a_2 d(String rootUrl) {
      return setRootUrl(rootUrl);
    }

    /**
     * On this base type the letters differ: a sets the root URL, b the service path, c the
     * application name.
     */
    @Override
    public com.google.a.a.b.c.a_2.a a(String rootUrl) {
      return setRootUrl(rootUrl);
    }

    @Override
    public com.google.a.a.b.c.a_2.a c(String applicationName) {
      return setApplicationName(applicationName);
    }

    @Override
    public com.google.a.a.b.c.a_2.a b(String servicePath) {
      return setServicePath(servicePath);
    }

  }
}
