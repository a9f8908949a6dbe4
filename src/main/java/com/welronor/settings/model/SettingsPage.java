package com.welronor.settings.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * One page of WatchSettings. Both items and nextPageToken may be null, so check items before
 * iterating.
 */
public final class SettingsPage extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<WatchSettings> items;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String nextPageToken;

    public SettingsPage setField(String fieldName, Object value) {
        return (SettingsPage) super.set(fieldName, value);
    }

    public List<WatchSettings> getItems() {
    return items;
  }

  @Override
  public SettingsPage set(String fieldName, Object value) {
    return setField(fieldName, value);
  }

  @Override
  public SettingsPage clone() {
    return copy();
  }

  public SettingsPage copy() {
    // This calls super.clone() rather than clone(). clone() above calls copy(), so calling it here would
    // recurse until StackOverflowError.
    return (SettingsPage) super.clone();
  }

}
