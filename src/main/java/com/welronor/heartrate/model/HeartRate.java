package com.welronor.heartrate.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for HeartRate.
 *
 * <p> Data model class that is serialized into the JSON exchanged with the heartRateApi. </p>
 */
public final class HeartRate extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer heartRate;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long timestampMs;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phoneNumber;

  /**
   * Setters return this so calls chain. Null is accepted and stored as is.
   */
  public HeartRate setHeartRate(Integer heartRate) {
    this.heartRate = heartRate;
    return this;
  }

  public HeartRate setTimestampMs(Long timestampMs) {
    this.timestampMs = timestampMs;
    return this;
  }

  public HeartRate setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public HeartRate setParam(String fieldName, Object value) {
    return (HeartRate) super.set(fieldName, value);
  }

  public Integer getHeartRate() {
    return this.heartRate;
  }

  @Override
  public HeartRate set(String fieldName, Object value) {
    return setParam(fieldName, value);
  }

  /**
   * Every copy path, clone() included, goes through copy() and yields a HeartRate.
   */
  @Override
  public HeartRate clone() {
    return copy();
  }

  public Long getTimestampMs() {
    return this.timestampMs;
  }

  public HeartRate copy() {
    // Calls super.clone(), not clone(). clone() is overridden to call copy(), so a virtual call would recurse
    // without end.
    return (HeartRate) super.clone();
  }
}
