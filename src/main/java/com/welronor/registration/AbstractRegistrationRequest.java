package com.welronor.registration;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base class of the registration requests of {@link RegistrationApi}.
 *
 * @param <T> type of the response
 */
public abstract class AbstractRegistrationRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client the client the request is sent through
   * @param method HTTP method
   * @param uriTemplate URI template of the path, relative to the client's base URL
   * @param content the body or {@code null} for none
   * @param responseClass the class the response is parsed into
   */
  public AbstractRegistrationRequest(RegistrationApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  @Override
  public AbstractRegistrationRequest<T> set(String parameterName, Object value) {
    return (AbstractRegistrationRequest<T>) super.set(parameterName, value);
  }
}
