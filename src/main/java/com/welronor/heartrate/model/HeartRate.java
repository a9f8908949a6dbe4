package com.welronor.heartrate.model;

import com.google.a.a.d.h;
import com.google.a.a.f.l;
import com.google.a.a.f.n;

/**
 * Model definition for HeartRate.
 *
 * <p> Data model class that is serialized into the JSON exchanged with the heartRateApi. </p>
 */
public final class HeartRate extends com.google.a.a.d.b {

  /**
   * The value may be {@code null}.
   */
  @n
  private Integer heartRate;

  /**
   * The value may be {@code null}.
   */
  @h
  @n
  private Long timestampMs;

  /**
   * The value may be {@code null}.
   */
  @n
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
    return (HeartRate) super.b(fieldName, value);
  }

  public Integer getHeartRate() {
    return this.heartRate;
  }

  /**
   * Every copy path, clone() included, goes through copy() and yields a HeartRate.
   */
  @Override
  public com.google.a.a.d.b b() {
    return copy();
  }

  @Override
  public com.google.a.a.d.b b(String s, Object o) {
    return setParam(s, o);
  }

  @Override
  public l c() {
    return copy();
  }

  @Override
  public l c(String s, Object o) {
    return setParam(s, o);
  }

  @Override
  public Object clone() {
    return copy();
  }

  public Long getTimestampMs() {
    return this.timestampMs;
  }

  public HeartRate copy() {
    // Calls super.b(), not b(). b() is overridden to call copy(), so a virtual call would recurse
    // without end.
    return (HeartRate) super.b();
  }
}
