package com.welronor.history;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for HistoryPage: one page of medication records.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class HistoryPage extends GenericJson {

    @Key
    private List<IntakeRecord> items;

    @Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<IntakeRecord> getItems() {
        return items;
    }

    @Override
    public HistoryPage set(String name, Object value) {
        return (HistoryPage) super.set(name, value);
    }

    @Override
    public HistoryPage clone() {
        return (HistoryPage) super.clone();
    }

}
