/*
 * Holds one watch's settings as a JSON object: each @Key field maps to one JSON key, so the
 * google-api-client JSON parser fills the fields when reading and writes them back out when
 * serializing. Four contact slots repeat the same six fields, and four time slots each pair an
 * hour with a minute. Every field is a boxed type, so null stands for a value the JSON did not
 * carry. Setters store their argument unchecked and return this for chaining, and getters hand
 * back the stored field. The generic set and clone overrides route through setField and copy,
 * which call the GenericJson versions and cast the result back to WatchSettings.
 */
package com.welronor.settings.model;

import com.google.api.client.util.Key;

/**
 * Declared final, so the runtime class of this object or any clone of it is always WatchSettings,
 * which keeps the casts in copy and setField from failing. Extending GenericJson lets keys with no
 * matching field still be kept as extra map entries on the object.
 */
public final class WatchSettings extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String phoneNumber;

    /**
     * The explicit key starts with a capital letter while the field does not, and JSON keys must
     * match the annotation text. An input key "Contact1AllowLocationTracking" fills this field,
     * while "contact1AllowLocationTracking" would not.
     */
    @Key("Contact1AllowLocationTracking")
    private Boolean contact1AllowLocationTracking;

    @Key
    private java.lang.String contact1CallerId;

    /**
     * The value may be {@code null}.
     */
    @Key("Contact1EmergencyCall")
    private Boolean contact1EmergencyCall;

    /**
     * For every capitalized key, renaming the Java field leaves the JSON key unchanged, while
     * editing the annotation text changes the key that is read and written.
     */
    @Key("Contact1EmergencySms")
    private Boolean contact1EmergencySms;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact1Name;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact1PhoneNumber;

    /**
     * Contact slot 2 mirrors slot 1: its three Boolean flags use capitalized explicit keys and its
     * three strings use their field names.
     */
    @Key("Contact2AllowLocationTracking")
    private Boolean contact2AllowLocationTracking;

    @Key
    private java.lang.String contact2CallerId;

    /**
     * The value may be {@code null}.
     */
    @Key("Contact2EmergencyCall")
    private Boolean contact2EmergencyCall;

    @Key("Contact2EmergencySms")
    private Boolean contact2EmergencySms;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact2Name;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact2PhoneNumber;

    /**
     * Slot 3 follows the same key pattern as slots 1 and 2.
     */
    @Key("Contact3AllowLocationTracking")
    private Boolean contact3AllowLocationTracking;

    @Key
    private java.lang.String contact3CallerId;

    /**
     * The value may be {@code null}.
     */
    @Key("Contact3EmergencyCall")
    private Boolean contact3EmergencyCall;

    @Key("Contact3EmergencySms")
    private Boolean contact3EmergencySms;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact3Name;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact3PhoneNumber;

    /**
     * Slot 4 follows the same key pattern, which ends the four repeated contact groups.
     */
    @Key("Contact4AllowLocationTracking")
    private Boolean contact4AllowLocationTracking;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact4CallerId;

    /**
     * The value may be {@code null}.
     */
    @Key("Contact4EmergencyCall")
    private Boolean contact4EmergencyCall;

    @Key("Contact4EmergencySms")
    private Boolean contact4EmergencySms;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact4Name;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String contact4PhoneNumber;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String emergencyMessage;
    /**
     * The value may be {@code null}.
     */

    @Key
    private java.lang.Integer numberOfReminders;

    /**
     * No code here ties this interval to numberOfReminders or bounds it. Any Integer, including
     * zero, a negative number or null, is kept as given.
     */
    @Key
    private java.lang.Integer reminderIntervalMinute;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.Boolean enableWatchFacePhotos;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.Boolean enableMedicationReminders;

    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.Boolean hasStandardHeartRate;
    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.Boolean isRoundWatch;

    /* values may be null*/
    @Key
    private java.lang.Boolean enableEmergencyAlerts;
    /**
     * Each of the four times is split into an hour field and a minute field with separate setters.
     * Setting only the hour keeps the previous minute, and nothing checks the pair or the range of
     * either value.
     */
    @Key
    private java.lang.Integer time1Hour;
    @Key
    private java.lang.Integer time1Minute;
    @Key
    private java.lang.Integer time2Hour;
    @Key
    private java.lang.Integer time2Minute;
    @Key
    private java.lang.Integer time3Hour;
    @Key
    private java.lang.Integer time3Minute;
    @Key
    private java.lang.Integer time4Hour;
    @Key
    private java.lang.Integer time4Minute;


    public java.lang.String getContact4Name() {
        return contact4Name;
    }

    public java.lang.String getContact4PhoneNumber() {
        return contact4PhoneNumber;
    }

    /**
     * Returns the text as parsed or set, or null when the key was absent.
     */
    public java.lang.String getEmergencyMessage() {
        return emergencyMessage;
    }

    /**
     * A missing key leaves this null, so unboxing it directly, as in if
     * (getEnableEmergencyAlerts()), throws NullPointerException. Check for null first.
     */
    public java.lang.Boolean getEnableEmergencyAlerts() {
        return enableEmergencyAlerts;
    }

    public java.lang.Boolean getEnableMedicationReminders() {
        return enableMedicationReminders;
    }

    public java.lang.Boolean getEnableWatchFacePhotos() {
        return enableWatchFacePhotos;
    }

    public java.lang.Boolean getHasStandardHeartRate() {
        return hasStandardHeartRate;
    }

    public java.lang.Boolean getIsRoundWatch() {
        return isRoundWatch;
    }

    /**
     * Returns null, not zero, when the count was never set, so assigning it to an int throws
     * NullPointerException.
     */
    public java.lang.Integer getNumberOfReminders() {
        return numberOfReminders;
    }

    public java.lang.String getPhoneNumber() {
        return phoneNumber;
    }

    public java.lang.Integer getReminderIntervalMinute() {
        return reminderIntervalMinute;
    }

    /**
     * Hour and minute come back separately. Combining them, for example 7 and 30 into 07:30, is
     * left to the caller.
     */
    public java.lang.Integer getTime1Hour() {
        return time1Hour;
    }

    public java.lang.Integer getTime1Minute() {
        return time1Minute;
    }

    public java.lang.Integer getTime2Hour() {
        return time2Hour;
    }

    public java.lang.Integer getTime2Minute() {
        return time2Minute;
    }

    public java.lang.Integer getTime3Hour() {
        return time3Hour;
    }

    public java.lang.Integer getTime3Minute() {
        return time3Minute;
    }

    public java.lang.Integer getTime4Hour() {
        return time4Hour;
    }

    public java.lang.Integer getTime4Minute() {
        return time4Minute;
    }

    /**
     * This calls super.clone() rather than clone(). clone() below is overridden to call copy(), so calling it
     * here would loop until StackOverflowError.
     */
    public WatchSettings copy() {
        // Object.clone keeps the runtime class, and since this class is final the cast cannot
        // fail. The returned object is a separate instance, so setters called on it leave this one
        // unchanged.
        return (WatchSettings) super.clone();
    }

    /**
     * Setters accept null as well. It clears the value, and the key is then left out when the
     * object is written as JSON.
     */
    public WatchSettings setContact1AllowLocationTracking(Boolean contact1AllowLocationTracking) {
        this.contact1AllowLocationTracking = contact1AllowLocationTracking;
        return this;
    }

    /**
     * Returning this allows chaining: new
     * WatchSettings().setNumberOfReminders(3).setReminderIntervalMinute(10) builds one object
     * holding both values.
     */
    public WatchSettings setNumberOfReminders(java.lang.Integer numberOfReminders) {
        this.numberOfReminders = numberOfReminders;
        return this;
    }

    public WatchSettings setContact1CallerId(java.lang.String contact1CallerId) {
        this.contact1CallerId = contact1CallerId;
        return this;
    }

    /**
     * This calls super.set(fieldName, value) rather than set(fieldName, value). The set override below
     * delegates here, so calling it would recurse.
     */
    public WatchSettings setField(java.lang.String fieldName, Object value) {
        // Through GenericData, a name equal to a @Key name writes that field.
        // setField("Contact1EmergencySms", true) has the same effect as
        // setContact1EmergencySms(true), while any other name is stored as an extra key. The
        // lookup uses the annotation text, so "contact1EmergencySms" would not reach the field.
        return (WatchSettings) super.set(fieldName, value);
    }

    public Boolean getContact1AllowLocationTracking() {
        return contact1AllowLocationTracking;
    }

    /**
     * The field-setting override leads to setField, so chained calls keep the WatchSettings type.
     */
    @Override
    public WatchSettings set(java.lang.String fieldName, Object value) {
        return setField(fieldName, value);
    }

    public WatchSettings setContact1EmergencyCall(Boolean contact1EmergencyCall) {
        this.contact1EmergencyCall = contact1EmergencyCall;
        return this;
    }

    public WatchSettings setReminderIntervalMinute(java.lang.Integer reminderIntervalMinute) {
        this.reminderIntervalMinute = reminderIntervalMinute;
        return this;
    }

    public WatchSettings setContact1Name(java.lang.String contact1Name) {
        this.contact1Name = contact1Name;
        return this;
    }

    public WatchSettings setContact1EmergencySms(Boolean contact1EmergencySms) {
        this.contact1EmergencySms = contact1EmergencySms;
        return this;
    }

    /**
     * None of the setters validates, so setTime1Hour(25) stores 25. Any range rule has to be
     * enforced by the caller or by whoever reads the JSON.
     */
    public WatchSettings setTime1Hour(java.lang.Integer time1Hour) {
        this.time1Hour = time1Hour;
        return this;
    }

    public WatchSettings setContact1PhoneNumber(java.lang.String contact1PhoneNumber) {
        this.contact1PhoneNumber = contact1PhoneNumber;
        return this;
    }

    /**
     * The inherited copy entry point clone() leads to copy(). A change there applies to it.
     */
    @Override
    public WatchSettings clone() {
        return copy();
    }

    public WatchSettings setContact2AllowLocationTracking(Boolean contact2AllowLocationTracking) {
        this.contact2AllowLocationTracking = contact2AllowLocationTracking;
        return this;
    }

    public WatchSettings setTime1Minute(java.lang.Integer time1Minute) {
        this.time1Minute = time1Minute;
        return this;
    }

    public WatchSettings setContact2CallerId(java.lang.String contact2CallerId) {
        this.contact2CallerId = contact2CallerId;
        return this;
    }

    public WatchSettings setContact2EmergencyCall(Boolean contact2EmergencyCall) {
        this.contact2EmergencyCall = contact2EmergencyCall;
        return this;
    }

    public WatchSettings setTime2Hour(java.lang.Integer time2Hour) {
        this.time2Hour = time2Hour;
        return this;
    }

    public WatchSettings setContact2Name(java.lang.String contact2Name) {
        this.contact2Name = contact2Name;
        return this;
    }

    public Boolean getContact1EmergencyCall() {
        return contact1EmergencyCall;
    }

    public WatchSettings setContact2EmergencySms(Boolean contact2EmergencySms) {
        this.contact2EmergencySms = contact2EmergencySms;
        return this;
    }

    public WatchSettings setTime2Minute(java.lang.Integer time2Minute) {
        this.time2Minute = time2Minute;
        return this;
    }

    public WatchSettings setContact2PhoneNumber(java.lang.String contact2PhoneNumber) {
        this.contact2PhoneNumber = contact2PhoneNumber;
        return this;
    }

    public Boolean getContact1EmergencySms() {
        return contact1EmergencySms;
    }

    public WatchSettings setContact3AllowLocationTracking(Boolean contact3AllowLocationTracking) {
        this.contact3AllowLocationTracking = contact3AllowLocationTracking;
        return this;
    }

    public WatchSettings setTime3Hour(java.lang.Integer time3Hour) {
        this.time3Hour = time3Hour;
        return this;
    }

    public WatchSettings setContact3CallerId(java.lang.String contact3CallerId) {
        this.contact3CallerId = contact3CallerId;
        return this;
    }

    public WatchSettings setContact3EmergencyCall(Boolean contact3EmergencyCall) {
        this.contact3EmergencyCall = contact3EmergencyCall;
        return this;
    }

    public WatchSettings setTime3Minute(java.lang.Integer time3Minute) {
        this.time3Minute = time3Minute;
        return this;
    }

    public WatchSettings setContact3Name(java.lang.String contact3Name) {
        this.contact3Name = contact3Name;
        return this;
    }

    public Boolean getContact2AllowLocationTracking() {
        return contact2AllowLocationTracking;
    }

    public WatchSettings setContact3EmergencySms(Boolean contact3EmergencySms) {
        this.contact3EmergencySms = contact3EmergencySms;
        return this;
    }

    public WatchSettings setTime4Hour(java.lang.Integer time4Hour) {
        this.time4Hour = time4Hour;
        return this;
    }

    public WatchSettings setContact3PhoneNumber(java.lang.String contact3PhoneNumber) {
        this.contact3PhoneNumber = contact3PhoneNumber;
        return this;
    }

    public Boolean getContact2EmergencyCall() {
        return contact2EmergencyCall;
    }

    public WatchSettings setContact4AllowLocationTracking(Boolean contact4AllowLocationTracking) {
        this.contact4AllowLocationTracking = contact4AllowLocationTracking;
        return this;
    }

    public WatchSettings setTime4Minute(java.lang.Integer time4Minute) {
        this.time4Minute = time4Minute;
        return this;
    }

    public WatchSettings setContact4CallerId(java.lang.String contact4CallerId) {
        this.contact4CallerId = contact4CallerId;
        return this;
    }

    public Boolean getContact2EmergencySms() {
        return contact2EmergencySms;
    }

    public WatchSettings setContact4EmergencyCall(Boolean contact4EmergencyCall) {
        this.contact4EmergencyCall = contact4EmergencyCall;
        return this;
    }

    public WatchSettings setContact4Name(java.lang.String contact4Name) {
        this.contact4Name = contact4Name;
        return this;
    }

    public Boolean getContact3AllowLocationTracking() {
        return contact3AllowLocationTracking;
    }

    public WatchSettings setContact4EmergencySms(Boolean contact4EmergencySms) {
        this.contact4EmergencySms = contact4EmergencySms;
        return this;
    }

    public WatchSettings setContact4PhoneNumber(java.lang.String contact4PhoneNumber) {
        this.contact4PhoneNumber = contact4PhoneNumber;
        return this;
    }

    public Boolean getContact3EmergencyCall() {
        return contact3EmergencyCall;
    }

    /**
     * This flag is independent of the per-contact emergency call and SMS flags and of
     * emergencyMessage. Changing it writes no other field.
     */
    public WatchSettings setEnableEmergencyAlerts(Boolean enableEmergencyAlerts) {
        this.enableEmergencyAlerts = enableEmergencyAlerts;
        return this;
    }

    public WatchSettings setEmergencyMessage(java.lang.String emergencyMessage) {
        this.emergencyMessage = emergencyMessage;
        return this;
    }

    public Boolean getContact3EmergencySms() {
        return contact3EmergencySms;
    }

    public WatchSettings setEnableMedicationReminders(Boolean enableMedicationReminders) {
        this.enableMedicationReminders = enableMedicationReminders;
        return this;
    }

    /**
     * This number is a field of its own, distinct from the four contact phone numbers. A setter
     * for one never writes another.
     */
    public WatchSettings setPhoneNumber(java.lang.String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Boolean getContact4AllowLocationTracking() {
        return contact4AllowLocationTracking;
    }

    public WatchSettings setEnableWatchFacePhotos(Boolean enableWatchFacePhotos) {
        this.enableWatchFacePhotos = enableWatchFacePhotos;
        return this;
    }

    public Boolean getContact4EmergencyCall() {
        return contact4EmergencyCall;
    }

    public WatchSettings setHasStandardHeartRate(Boolean hasStandardHeartRate) {
        this.hasStandardHeartRate = hasStandardHeartRate;
        return this;
    }

    public Boolean getContact4EmergencySms() {
        return contact4EmergencySms;
    }

    /**
     * Like every Boolean setter here, it stores the boxed value unchanged, so passing null means
     * unset rather than false.
     */
    public WatchSettings setIsRoundWatch(Boolean isRoundWatch) {
        this.isRoundWatch = isRoundWatch;
        return this;
    }

    public java.lang.String getContact1CallerId() {
        return contact1CallerId;
    }

    public java.lang.String getContact1Name() {
        return contact1Name;
    }

    public java.lang.String getContact1PhoneNumber() {
        return contact1PhoneNumber;
    }

    public java.lang.String getContact2CallerId() {
        return contact2CallerId;
    }

    public java.lang.String getContact2Name() {
        return contact2Name;
    }

    public java.lang.String getContact2PhoneNumber() {
        return contact2PhoneNumber;
    }

    public java.lang.String getContact3CallerId() {
        return contact3CallerId;
    }

    public java.lang.String getContact3Name() {
        return contact3Name;
    }

    public java.lang.String getContact3PhoneNumber() {
        return contact3PhoneNumber;
    }

    /**
     * Getters have no side effects and may be called in any order, before or after parsing. Each
     * one only reads its field.
     */
    public java.lang.String getContact4CallerId() {
        return contact4CallerId;
    }

}
