package com.welronor.contacts.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for Contact.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class Contact extends GenericJson {


    @Key
    private String photoData;

    @Key
    private String phoneNumber;

    /**
     * Boxed Integer so the id can stay null, meaning unset, instead of defaulting to 0.
     */
    @Key
    private Integer photoId;

    /**
     * @param photoData photoData or {@code null} for none
     */
    public Contact setPhotoData(String photoData) {
        this.photoData = photoData;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public byte[] getPhotoData() {
        // The stored String is not returned as is but passed through decodeBase64, so setPhotoData and
        // getPhotoData do not round-trip the same type.
        return com.google.api.client.util.Base64.decodeBase64(photoData);
    }

    /**
     * @param phoneNumber phoneNumber or {@code null} for none
     */
    public Contact setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * @param photoId photoId or {@code null} for none
     */
    public Contact setPhotoId(Integer photoId) {
        this.photoId = photoId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getPhotoId() {
        return photoId;
    }

    @Override
    public Contact set(String name, Object value) {
        return (Contact) super.set(name, value);
    }

    @Override
    public Contact clone() {
        return (Contact) super.clone();
    }

}
