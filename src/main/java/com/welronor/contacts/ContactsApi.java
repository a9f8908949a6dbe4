package com.welronor.contacts;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.welronor.contacts.model.Contact;

import java.io.IOException;

/**
 * Service definition for ContactsApi (v1): the photo records (a phone number, a photo id and the
 * photo as Base64) that the phone uploads.
 *
 * <p> Instances are created through its {@link Builder}. </p>
 */
public class ContactsApi extends AbstractGoogleJsonClient {

    /**
     * The default encoded root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://backend.example/_ah/api/";

    /**
     * The default encoded service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "contactsApi/v1/";

    /**
     * @param builder builder
     */
    ContactsApi(Builder builder) {
        super(builder);
    }

    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Create a request for the method "insert".
     *
     * @param content the {@link com.welronor.contacts.model.Contact}
     * @return the request
     */
    public Insert insert(Contact content) throws IOException {
        Insert result = new Insert(content);
        initialize(result);
        return result;
    }

    /**
     * Request that stores one photo record.
     */
    public class Insert extends AbstractGoogleJsonClientRequest<Contact> {

        private static final String REST_PATH = "contact";

        /**
         * @param content the {@link com.welronor.contacts.model.Contact}
         */
        protected Insert(Contact content) {
            super(ContactsApi.this, "POST", REST_PATH, content, Contact.class);
        }

        @Override
        public Insert set(String parameterName, Object value) {
            return (Insert) super.set(parameterName, value);
        }

    }

    /**
     * Builder for {@link ContactsApi}.
     */
    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        /**
         * @param transport HTTP transport
         * @param jsonFactory JSON factory
         * @param httpRequestInitializer HTTP request initializer or {@code null} for none
         */
        public Builder(HttpTransport transport, JsonFactory jsonFactory,
                       HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
        }

        /** Builds a new instance of {@link ContactsApi}. */
        public ContactsApi build() {
            return new ContactsApi(this);
        }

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
