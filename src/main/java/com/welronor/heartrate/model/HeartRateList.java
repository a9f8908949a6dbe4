package com.welronor.heartrate.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for HeartRateList.
 *
 * <p> Data model class that is parsed from the JSON returned by the heartRateApi. </p>
 */
public final class HeartRateList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<HeartRate> items;

  public HeartRateList setParam(String fieldName, Object value) {
    return (HeartRateList) super.set(fieldName, value);
  }

  public List<HeartRate> getItems() {
    return this.items;
  }

  @Override
  public HeartRateList set(String fieldName, Object value) {
    return setParam(fieldName, value);
  }

  /**
   * clone() routes to copy(), so every copy path yields a HeartRateList.
   */
  @Override
  public HeartRateList clone() {
    return copy();
  }

  public HeartRateList copy() {
    // Calls super.clone(), not clone(). clone() is overridden to call copy() and would recurse.
    return (HeartRateList) super.clone();
  }
}
