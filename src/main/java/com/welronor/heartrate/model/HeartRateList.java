package com.welronor.heartrate.model;

import com.google.a.a.f.l;
import com.google.a.a.f.n;

import java.util.List;

/**
 * Model definition for HeartRateList.
 *
 * <p> Data model class that is parsed from the JSON returned by the heartRateApi. </p>
 */
public final class HeartRateList extends com.google.a.a.d.b {

  /**
   * The value may be {@code null}.
   */
  @n
  private String nextPageToken;

  /**
   * The value may be {@code null}.
   */
  @n
  private List<HeartRate> items;

  public HeartRateList setParam(String fieldName, Object value) {
    return (HeartRateList) super.b(fieldName, value);
  }

  public List<HeartRate> getItems() {
    return this.items;
  }

  /**
   * b(), c() and clone() all route to copy(), so every copy path yields a HeartRateList.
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

  public HeartRateList copy() {
    // Calls super.b(), not b(). b() is overridden to call copy() and would recurse.
    return (HeartRateList) super.b();
  }
}
