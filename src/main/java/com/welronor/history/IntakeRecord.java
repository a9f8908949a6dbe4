package com.welronor.history;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for IntakeRecord: one medication report of a phone number, its time and its
 * status (the MedicationReport status: 0 taken, 1 skipped).
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class IntakeRecord extends GenericJson {

    @Key
    private String phoneNumber;

    @JsonString
    @Key
    private Long timestampMs;

    @Key
    private Integer status;

    /**
     * @return value or {@code null} for none
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber phoneNumber or {@code null} for none
     */
    public IntakeRecord setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTimestampMs() {
        return timestampMs;
    }

    /**
     * @param timestampMs timestampMs or {@code null} for none
     */
    public IntakeRecord setTimestampMs(Long timestampMs) {
        this.timestampMs = timestampMs;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status status or {@code null} for none
     */
    public IntakeRecord setStatus(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public IntakeRecord set(String name, Object value) {
        return (IntakeRecord) super.set(name, value);
    }

    @Override
    public IntakeRecord clone() {
        return (IntakeRecord) super.clone();
    }

}
