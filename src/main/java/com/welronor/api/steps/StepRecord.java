package com.welronor.api.steps;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for StepRecord: the steps of one phone number counted from a start time.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class StepRecord extends GenericJson {

    /**
     * Given by the server when the record is inserted; update names the record by it.
     */
    @JsonString
    @Key
    private Long id;

    @Key
    private String phoneNumber;

    @JsonString
    @Key
    private Long startTimeMs;

    @Key
    private Integer steps;

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public StepRecord setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber phoneNumber or {@code null} for none
     */
    public StepRecord setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getStartTimeMs() {
        return startTimeMs;
    }

    /**
     * @param startTimeMs startTimeMs or {@code null} for none
     */
    public StepRecord setStartTimeMs(Long startTimeMs) {
        this.startTimeMs = startTimeMs;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getSteps() {
        return steps;
    }

    /**
     * @param steps steps or {@code null} for none
     */
    public StepRecord setSteps(Integer steps) {
        this.steps = steps;
        return this;
    }

    @Override
    public StepRecord set(String name, Object value) {
        return (StepRecord) super.set(name, value);
    }

    @Override
    public StepRecord clone() {
        return (StepRecord) super.clone();
    }

}
