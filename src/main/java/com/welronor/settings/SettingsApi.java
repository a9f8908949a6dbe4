package com.welronor.settings;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.welronor.settings.model.SettingsPage;
import com.welronor.settings.model.WatchSettings;

import java.io.IOException;

/**
 * Service definition for SettingsApi (v1).
 *
 * <p> Instances are created through its {@link Builder}. </p>
 */
public class SettingsApi extends AbstractGoogleJsonClient {

    /**
     * The default encoded root URL of the service.
     */
  public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

    /**
     * The default encoded service path of the service.
     */
  public static final String DEFAULT_SERVICE_PATH = "settingsApi/v1/";

  static {
    // Ascertain that the client library is at least version 1.15
    Preconditions.checkState(GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the settingsApi library.", GoogleUtils.VERSION);
  }

    /**
     * @param builder builder
     */
  SettingsApi(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

    /**
     * Create a request for the method "insertSettings".
     *
     * @param content the {@link com.welronor.settings.model.WatchSettings}
     * @return the request
     */
    public InsertSettingsRequest insertSettings(WatchSettings content) throws IOException {
    InsertSettingsRequest result = new InsertSettingsRequest(content);
    initialize(result);
    return result;
  }

    /**
     * This request holds the parameters needed by the settingsApi server.
     */
  public class InsertSettingsRequest extends AbstractSettingsRequest<WatchSettings> {

    private static final String REST_PATH = "settings";

        /**
         * Create a request for the method "insertSettings".
         *
         * @param content the {@link com.welronor.settings.model.WatchSettings}
         */
    protected InsertSettingsRequest(WatchSettings content) {
      // The settings object is the request body, and the response is parsed back into a
      // WatchSettings.
      super(SettingsApi.this, "POST", REST_PATH, content, WatchSettings.class);
    }

    @Override
    public InsertSettingsRequest set(String parameterName, Object value) {
      return (InsertSettingsRequest) super.set(parameterName, value);
    }

  }

    /**
     * Create a request for the method "findSettings".
     *
     * @param callerId
     * @return the request
     */
    public FindSettingsRequest findSettings(String callerId) throws IOException {
    FindSettingsRequest result = new FindSettingsRequest(callerId);
    initialize(result);
    return result;
  }

    /**
     * This request holds the parameters needed by the settingsApi server.
     */
  public class FindSettingsRequest extends AbstractSettingsRequest<SettingsPage> {

    private static final String REST_PATH = "settings/find/{callerId}";

        /**
         * Create a request for the method "findSettings".
         *
         * @param callerId
         */
    protected FindSettingsRequest(String callerId) {
      // A GET with no body, whose reply is parsed as a SettingsPage.
      super(SettingsApi.this, "GET", REST_PATH, null, SettingsPage.class);
      // This is checked at construction, so a null caller id throws here, before the path is
      // expanded.
      this.callerId = Preconditions.checkNotNull(callerId, "Required parameter callerId must be specified.");
    }

    @Key
    private String callerId;

    /**
     * Limit is not in the path template, so when set it is sent as a query parameter. It has no
     * setter and can be set only through set("limit", value).
     */
    @Key
    private Integer limit;

    @Override
    public FindSettingsRequest set(String parameterName, Object value) {
      return (FindSettingsRequest) super.set(parameterName, value);
    }

  }

    /**
     * Create a request for the method "getSettings".
     *
     * @param phoneNumber
     * @return the request
     */
    public GetSettingsRequest getSettings(String phoneNumber) throws IOException {
    GetSettingsRequest result = new GetSettingsRequest(phoneNumber);
    initialize(result);
    return result;
  }

    /**
     * This request holds the parameters needed by the settingsApi server.
     */
  public class GetSettingsRequest extends AbstractSettingsRequest<WatchSettings> {

    /**
     * The placeholder is named mPhoneNumber, so the field below must keep that exact name. The
     * getSettings argument is stored under it.
     */
    private static final String REST_PATH = "settings/{mPhoneNumber}";

        /**
         * Create a request for the method "getSettings".
         *
         * @param phoneNumber
         */
    protected GetSettingsRequest(String phoneNumber) {
      super(SettingsApi.this, "GET", REST_PATH, null, WatchSettings.class);
      // The error message reports mPhoneNumber, not the getSettings parameter name phoneNumber.
      this.mPhoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter mPhoneNumber must be specified.");
    }

    @Key
    private String mPhoneNumber;

    @Override
    public GetSettingsRequest set(String parameterName, Object value) {
      return (GetSettingsRequest) super.set(parameterName, value);
    }

  }

    /**
     * Builder for {@link SettingsApi}.
     */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

        /**
         * Returns an instance of a new builder.
         *
         * @param transport HTTP transport
         * @param jsonFactory JSON factory
         * @param httpRequestInitializer HTTP request initializer or {@code null} for none
         */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
                   HttpRequestInitializer httpRequestInitializer) {
      // The service path is appended to the root URL to form the base that each REST_PATH is
      // resolved against.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

        /** Builds a new instance of {@link SettingsApi}. */
    public SettingsApi build() {
      return new SettingsApi(this);
    }

    public Builder setRootUrl(String rootUrl) {
      // This must call super.setRootUrl, since this method overrides it and calling it
      // would recurse without end.
      return (Builder) super.setRootUrl(rootUrl);
    }

    public Builder setServicePath(String servicePath) {
      // As with setRootUrl, super is required here because this method overrides it.
      return (Builder) super.setServicePath(servicePath);
    }

    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

  }

}
