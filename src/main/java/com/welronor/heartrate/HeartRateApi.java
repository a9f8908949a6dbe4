package com.welronor.heartrate;

import com.google.a.a.c.q;
import com.google.a.a.f.l;
import com.google.a.a.f.n;
import com.google.a.a.f.v;
import com.welronor.heartrate.model.HeartRate;
import com.welronor.heartrate.model.HeartRateList;

/**
 * Client for the heartRateApi (v1) endpoint.
 */
public class HeartRateApi extends com.google.a.a.b.c.a.a {

  // Checks that the bundled google-api-client is at least version 1.15.
  static {
    // Passes only when the first version field is exactly 1 and the second is 15 or more, so 1.14
    // and 2.0 both fail. The check runs once, when the class loads.
    v.b(
        com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the heartRateApi library.", com.google.a.a.b.a_2.d);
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
  protected void a(com.google.a.a.b.c.b<?> httpClientRequest) {
    super.a(httpClientRequest);
  }

  /**
   * Creates a request that posts a heart rate record.
   *
   * @param content the record to send
   * @return the request
   */
  public Insert insert(HeartRate content) {
    // Nothing here sends the request; the caller gets it back to adjust further.
    Insert result = new Insert(content);
    a(result);
    return result;
  }

  /**
   * Creates a request that finds the heart rate records of a phone number.
   *
   * @param phoneNumber the phone number to look up
   * @return the request
   */
  public Find find(String phoneNumber) {
    Find result = new Find(phoneNumber);
    a(result);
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
      // A GET carries no body, hence the null content.
      super(HeartRateApi.this, "GET", REST_PATH, null, HeartRateList.class);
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
    public HeartRateRequest set(String name, Object value) {
      return setParam(name, value);
    }

  }

  /**
   * Builder for {@link HeartRateApi}.
   */
  public static final class Builder extends com.google.a.a.b.c.a.a.a_2 {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(com.google.a.a.c.v transport, com.google.a.a.d.c jsonFactory,
        q httpRequestInitializer) {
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
     * Calls super.d, not d. d is overridden below to call back here, so a virtual call would
     * recurse.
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
     * Every inherited setter routes to the typed ones, so a call through either base type ends in
     * the same place.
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
     * For this base type the letters map differently: a is root URL, b is service path, c is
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
