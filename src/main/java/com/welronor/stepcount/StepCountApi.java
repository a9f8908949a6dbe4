package com.welronor.stepcount;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Client for the step-count service. Each request class is an inner class bound to this instance
 * through StepCountApi.this. Create requests through find, getLast, insert and update, not with
 * new.
 */
public class StepCountApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Check that a compatible version of google-api-client is being used.
  static {
    // This runs once, at class load. The condition holds only when the first version number is 1
    // and the second is at least 15, matching the 1.15 in the message. %s is filled with VERSION.
    Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of " +
        "google-api-client to run version 1.22.0 of the stepCountApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  StepCountApi(Builder builder) {
    super(builder);
  }

    /**
     * Request that updates the step count record with the given id.
     */
    public class Update extends com.welronor.stepcount.StepCountRequest<com.welronor.api.steps.StepRecord> {

        /**
         * {id} shares its name with the id field below. Keep both names identical when renaming
         * either one.
         */
        private static final String REST_PATH = "stepCount/{id}";

/**
 * @param id the id of the record to update
 * @param content the step count record to store
 */
        protected Update(java.lang.Long id, com.welronor.api.steps.StepRecord content) {
            // The PUT carries content as its body, and the response is read as a StepRecord.
            super(StepCountApi.this, "PUT", REST_PATH, content, com.welronor.api.steps.StepRecord.class);
            // The message names id as a required parameter, since the path cannot be formed
            // without it.
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
        }

        /**
         * The set override delegates to setField, so it returns Update and calls can be
         * chained.
         */
        @Override
        public com.welronor.stepcount.StepCountRequest set(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        public Update setField(String name, Object value) {
            // This calls super.set rather than set. set above delegates here, so calling it would
            // recurse.
            return (Update) super.set(name, value);
        }

        @Key
        private java.lang.Long id;

    }
    /**
     * Request that inserts a new step count record.
     */
    public class Insert extends com.welronor.stepcount.StepCountRequest<com.welronor.api.steps.StepRecord> {

        private static final String REST_PATH = "stepCount";

/**
 * @param content the step count record to insert
 */
        protected Insert(com.welronor.api.steps.StepRecord content) {
            // The path has no placeholder, so only the body is taken.
            super(StepCountApi.this, "POST", REST_PATH, content, com.welronor.api.steps.StepRecord.class);
        }

        @Override
        public com.welronor.stepcount.StepCountRequest set(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        public Insert setField(String name, Object value) {
            // This calls super.set rather than set, because set above delegates here.
            return (Insert) super.set(name, value);
        }
    }

    /**
     * Request that lists the step count records of a phone number.
     */
    public class Find extends com.welronor.stepcount.StepCountRequest<com.welronor.api.steps.StepListResponse> {

        /**
         * {phoneNumber} shares its name with the phoneNumber field. Rename both together.
         */
        private static final String REST_PATH = "stepCount/find/{phoneNumber}";

/**
 * @param phoneNumber the phone number whose records are listed
 */
        protected Find(java.lang.String phoneNumber) {
            // A GET sends no body, hence null content.
            super(StepCountApi.this, "GET", REST_PATH, null, com.welronor.api.steps.StepListResponse.class);
            this.phoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter phoneNumber must be specified.");
        }

        @Override
        public com.welronor.stepcount.StepCountRequest set(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        public Find setField(String name, Object value) {
            // This calls super.set rather than set, because set above delegates here. limit and
            // cursor have no setter in this class and are reached by name through this method.
            return (Find) super.set(name, value);
        }

        @Key
        private java.lang.String phoneNumber;

        /**
         * Parameter name: limit
         */
        @Key
        private java.lang.Integer limit;

        /**
         * Parameter name: cursor
         */
        @Key
        private java.lang.String cursor;

    }

    /**
     * Request that fetches the last step count record of a phone number.
     */
    public class GetLast extends com.welronor.stepcount.StepCountRequest<com.welronor.api.steps.StepRecord> {

        /**
         * {phoneNumber} must keep the same name as the phoneNumber field below.
         */
        private static final String REST_PATH = "stepCount/last/{phoneNumber}";

/**
 * @param phoneNumber the phone number whose last record is fetched
 */
        protected GetLast(java.lang.String phoneNumber) {
            // No body is sent, and a single StepRecord is expected back.
            super(StepCountApi.this, "GET", REST_PATH, null, com.welronor.api.steps.StepRecord.class);
            this.phoneNumber = Preconditions.checkNotNull(phoneNumber, "Required parameter phoneNumber must be specified.");
        }

        @Override
        public com.welronor.stepcount.StepCountRequest set(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        public GetLast setField(String name, Object value) {
            return (GetLast) super.set(name, value);
        }

        @Key
        private java.lang.String phoneNumber;

    }

    /**
     * Creates a GET request for "stepCount/find/{phoneNumber}".
     *
     * @param phoneNumber the phone number whose records are listed
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Find find(java.lang.String phoneNumber) throws java.io.IOException {
        // Each factory passes the new request to initialize(...) before returning it. Building a request
        // any other way skips that step.
        com.welronor.stepcount.StepCountApi.Find result = new com.welronor.stepcount.StepCountApi.Find(phoneNumber);
        initialize(result);
        return result;
    }

    /**
     * Creates a GET request for "stepCount/last/{phoneNumber}".
     *
     * @param phoneNumber the phone number whose last record is fetched
     * @return the request
     */
    public GetLast getLast(java.lang.String phoneNumber) throws java.io.IOException {
        GetLast result = new GetLast(phoneNumber);
        initialize(result);
        return result;
    }

    /**
     * Creates a POST request for "stepCount".
     *
     * @param content the step count record to insert
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Insert insert(com.welronor.api.steps.StepRecord content) throws java.io.IOException {
        com.welronor.stepcount.StepCountApi.Insert result = new com.welronor.stepcount.StepCountApi.Insert(content);
        initialize(result);
        return result;
    }

    /**
     * Creates a PUT request for "stepCount/{id}".
     *
     * @param id the id of the record to update
     * @param content the step count record to store
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Update update(java.lang.Long id, com.welronor.api.steps.StepRecord content) throws java.io.IOException {
        com.welronor.stepcount.StepCountApi.Update result = new com.welronor.stepcount.StepCountApi.Update(id, content);
        initialize(result);
        return result;
    }

    /**
     * This delegates unchanged to super.initialize. Every factory method above calls it.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
        super.initialize(httpClientRequest);
    }

  /**
   * Builder for {@link StepCountApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder
  {

    /**
     * Returns a new builder for the default root URL and the service path "stepCountApi/v1/".
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or null for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
        // The root URL and service path are fixed here. Change them with setRootUrl or
        // setServicePath before calling build().
        super(transport, jsonFactory, "https://stepcount-backend.example/_ah/api/", "stepCountApi/v1/", httpRequestInitializer, false);
    }

      /** Builds a new instance of {@link StepCountApi}. */
    public StepCountApi build() {
      // Each call returns a new StepCountApi built from this builder's current settings.
      return new StepCountApi(this);
    }
      public Builder setRootUrl(String rootUrl) {
          // This calls super.setRootUrl, as calling setRootUrl here would recurse;
          // the same holds for the two below.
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
