package com.welronor.stepcount;

import com.google.a.a.c.q;
import com.google.a.a.f.l;
import com.google.a.a.f.n;
import com.google.a.a.f.v;

/**
 * Client for the step-count service. Each request class is an inner class bound to this instance
 * through StepCountApi.this. Create requests through find, getLast, insert and update, not with
 * new.
 */
public class StepCountApi extends com.google.a.a.b.c.a.a {

  // Check that a compatible version of google-api-client is being used.
  static {
    // This runs once, at class load. The condition holds only when the first version number is 1
    // and the second is at least 15, matching the 1.15 in the message. %s is filled with a_2.d.
    v.b(com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15,
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of " +
        "google-api-client to run version 1.22.0 of the stepCountApi library.", com.google.a.a.b.a_2.d);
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
            this.id = v.a(id, "Required parameter id must be specified.");
        }

        @Override
        public com.google.a.a.b.c.b a(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        @Override
        public com.google.a.a.b.c.a.b b(String headerName, Object headerValue) {
            return setField(headerName, headerValue);
        }

        @Override
        public l c(String propertyName, Object propertyValue) {
            return setField(propertyName, propertyValue);
        }

        /**
         * All four overrides delegate to setField, so each returns Update and calls can be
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

        @n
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
        public com.google.a.a.b.c.b a(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        @Override
        public com.google.a.a.b.c.a.b b(String headerName, Object headerValue) {
            return setField(headerName, headerValue);
        }

        @Override
        public l c(String propertyName, Object propertyValue) {
            return setField(propertyName, propertyValue);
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
            this.phoneNumber = v.a(phoneNumber, "Required parameter phoneNumber must be specified.");
        }

        @Override
        public com.google.a.a.b.c.b a(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        @Override
        public com.google.a.a.b.c.a.b b(String headerName, Object headerValue) {
            return setField(headerName, headerValue);
        }

        @Override
        public l c(String propertyName, Object propertyValue) {
            return setField(propertyName, propertyValue);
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

        @n
        private java.lang.String phoneNumber;

        /**
         * Parameter name: limit
         */
        @n
        private java.lang.Integer limit;

        /**
         * Parameter name: cursor
         */
        @n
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
            this.phoneNumber = v.a(phoneNumber, "Required parameter phoneNumber must be specified.");
        }

        @Override
        public com.google.a.a.b.c.b a(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        @Override
        public com.google.a.a.b.c.a.b b(String headerName, Object headerValue) {
            return setField(headerName, headerValue);
        }

        @Override
        public l c(String propertyName, Object propertyValue) {
            return setField(propertyName, propertyValue);
        }

        @Override
        public com.welronor.stepcount.StepCountRequest set(String parameterName, Object value) {
            return setField(parameterName, value);
        }

        public GetLast setField(String name, Object value) {
            return (GetLast) super.set(name, value);
        }

        @n
        private java.lang.String phoneNumber;

    }

    /**
     * Creates a GET request for "stepCount/find/{phoneNumber}".
     *
     * @param phoneNumber the phone number whose records are listed
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Find find(java.lang.String phoneNumber) {
        // Each factory passes the new request to a(...) before returning it. Building a request
        // any other way skips that step.
        com.welronor.stepcount.StepCountApi.Find result = new com.welronor.stepcount.StepCountApi.Find(phoneNumber);
        a(result);
        return result;
    }

    /**
     * Creates a GET request for "stepCount/last/{phoneNumber}".
     *
     * @param phoneNumber the phone number whose last record is fetched
     * @return the request
     */
    public GetLast getLast(java.lang.String phoneNumber) {
        GetLast result = new GetLast(phoneNumber);
        a(result);
        return result;
    }

    /**
     * Creates a POST request for "stepCount".
     *
     * @param content the step count record to insert
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Insert insert(com.welronor.api.steps.StepRecord content) {
        com.welronor.stepcount.StepCountApi.Insert result = new com.welronor.stepcount.StepCountApi.Insert(content);
        a(result);
        return result;
    }

    /**
     * Creates a PUT request for "stepCount/{id}".
     *
     * @param id the id of the record to update
     * @param content the step count record to store
     * @return the request
     */
    public com.welronor.stepcount.StepCountApi.Update update(java.lang.Long id, com.welronor.api.steps.StepRecord content) {
        com.welronor.stepcount.StepCountApi.Update result = new com.welronor.stepcount.StepCountApi.Update(id, content);
        a(result);
        return result;
    }

    /**
     * This delegates unchanged to super.a. Every factory method above calls it.
     */
    @Override
    protected void a(com.google.a.a.b.c.b<?> httpClientRequest) {
        super.a(httpClientRequest);
    }

  /**
   * Builder for {@link StepCountApi}.
   */
  public static final class Builder extends com.google.a.a.b.c.a.a.a_2
  {

    /**
     * Returns a new builder for the default root URL and the service path "stepCountApi/v1/".
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or null for none
     */
    public Builder(com.google.a.a.c.v transport, com.google.a.a.d.c jsonFactory, q httpRequestInitializer) {
        // The root URL and service path are fixed here. Change them with setRootUrl or
        // setServicePath before calling build().
        super(transport, jsonFactory, "https://stepcount-backend.example/_ah/api/", "stepCountApi/v1/", httpRequestInitializer, false);
    }

      /** Builds a new instance of {@link StepCountApi}. */
    public StepCountApi build() {
      // Each call returns a new StepCountApi built from this builder's current settings.
      return new StepCountApi(this);
    }
      /**
       * The inherited setters route to the typed ones below: a and d to setRootUrl, b and e to
       * setServicePath, c and f to setApplicationName. Chained calls therefore keep the Builder
       * type.
       */
      @Override
      public com.google.a.a.b.c.a_2.a a(String rootUrl) {
          return setRootUrl(rootUrl);
      }

      @Override
      public com.google.a.a.b.c.a_2.a b(String servicePath) {
          return setServicePath(servicePath);
      }

      @Override
      public com.google.a.a.b.c.a_2.a c(String applicationName) {
          return setApplicationName(applicationName);
      }

      @Override
      public com.google.a.a.b.c.a.a.a_2 d(String rootUrl) {
          return setRootUrl(rootUrl);
      }

      @Override
      public com.google.a.a.b.c.a.a.a_2 e(String servicePath) {
          return setServicePath(servicePath);
      }

      @Override
      public com.google.a.a.b.c.a.a.a_2 f(String applicationName) {
          return setApplicationName(applicationName);
      }

      public Builder setRootUrl(String rootUrl) {
          // This calls super.d rather than d. d above delegates here, so calling it would recurse;
          // the same holds for e and f below.
          return (Builder) super.d(rootUrl);
      }


      public Builder setServicePath(String servicePath) {
          return (Builder) super.e(servicePath);
      }

      public Builder setApplicationName(String applicationName) {
          return (Builder) super.f(applicationName);
      }

  }
}
