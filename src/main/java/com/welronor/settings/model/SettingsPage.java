package com.welronor.settings.model;

import com.google.a.a.f.l;
import com.google.a.a.f.n;

import java.util.List;

/**
 * One page of WatchSettings. Both items and nextPageToken may be null, so check items before
 * iterating.
 */
public final class SettingsPage extends com.google.a.a.d.b {

  /**
   * The value may be {@code null}.
   */
  @n
  private List<WatchSettings> items;

  /**
   * The value may be {@code null}.
   */
  @n
  private java.lang.String nextPageToken;

    public SettingsPage setField(String fieldName, Object value) {
        return (SettingsPage) super.b(fieldName, value);
    }

    public List<WatchSettings> getItems() {
    return items;
  }

  @Override
  public com.google.a.a.d.b b() {
    return copy();
  }

  @Override
  public com.google.a.a.d.b b(String fieldName, Object value) {
    return setField(fieldName, value);
  }

  @Override
  public l c() {
    return copy();
  }

  @Override
  public l c(String fieldName, Object value) {
    return setField(fieldName, value);
  }

  @Override
  public Object clone() {
    return copy();
  }

  public SettingsPage copy() {
    // This calls super.b() rather than b(). b() above calls copy(), so calling it here would
    // recurse until StackOverflowError.
    return (SettingsPage) super.b();
  }

}
