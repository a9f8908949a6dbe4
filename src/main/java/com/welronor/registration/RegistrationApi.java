package com.welronor.registration;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Registration (v1).
 *
 * <p> Instances are created through its {@link Builder}. </p>
 */
public class RegistrationApi extends AbstractGoogleJsonClient {

    /**
     * The default encoded root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

    /**
     * The default encoded service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "registration/v1/";

    static {
        // Ascertain that the client library is at least version 1.15
        Preconditions.checkState(
                GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.22.0 of the registration library.", GoogleUtils.VERSION);
    }

    /**
     * @param builder builder
     */
    RegistrationApi(Builder builder) {
        super(builder);
    }

    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Create a request for the method "registerDevice".
     *
     * @param regId
     * @param phoneNumber
     * @return the request
     */
    public RegisterDeviceRequest registerDevice(String regId, String phoneNumber) throws IOException {
        RegisterDeviceRequest result = new RegisterDeviceRequest(regId, phoneNumber);
        // Runs the client-wide request setup before the caller can change or send the request.
        initialize(result);
        return result;
    }

    /**
     * This request holds the parameters needed by the registration server.
     */
    public class RegisterDeviceRequest extends com.welronor.registration.AbstractRegistrationRequest<Void> {

        private static final String REST_PATH = "registerDevice/{regId}/{phoneNumber}";

        /**
         * Create a request for the method "registerDevice".
         *
         * @param regId
         * @param phoneNumber
         */
        protected RegisterDeviceRequest(String regId, String phoneNumber) {
            // No content is sent, and Void.class means no response body is parsed into an object.
            super(RegistrationApi.this, "POST", REST_PATH, null, Void.class);
            // Both path values are checked at construction, so a null throws here instead of when
            // the request runs.
            this.regId = Preconditions.checkNotNull(regId, "Required parameter regId must be specified.");
            this.phoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter phoneNumber must be specified.");
        }

        @Key
        private String regId;

        @Key
        private String phoneNumber;

        @Override
        public RegisterDeviceRequest set(String parameterName, Object value) {
            return (RegisterDeviceRequest) super.set(parameterName, value);
        }

    }

    /**
     * Builder for {@link RegistrationApi}.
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

        /** Builds a new instance of {@link RegistrationApi}. */
        public RegistrationApi build() {
            return new RegistrationApi(this);
        }

        public Builder setRootUrl(String rootUrl) {
            // This must call super.setRootUrl. This method overrides it, so dropping
            // super would recurse without end.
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
