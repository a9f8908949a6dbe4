package com.welronor.api.steps;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for StepListResponse: one page of step records.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class StepListResponse extends GenericJson {

    @Key
    private List<StepRecord> items;

    @Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<StepRecord> getItems() {
        return items;
    }

    @Override
    public StepListResponse set(String name, Object value) {
        return (StepListResponse) super.set(name, value);
    }

    @Override
    public StepListResponse clone() {
        return (StepListResponse) super.clone();
    }

}
