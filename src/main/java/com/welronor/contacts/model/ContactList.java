package com.welronor.contacts.model;

import com.google.api.client.util.Data;
import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ContactList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP. </p>
 */
public final class ContactList extends GenericJson {


    @Key private List<com.welronor.contacts.model.Contact> items;

    /**
     * There is no getter for nextPageToken, so callers read it only through the generic map, as
     * get("nextPageToken").
     */
    @Key private String nextPageToken;

    static {
        Data.nullOf(com.welronor.contacts.model.Contact.class);
    }

    /**
     * @return value or {@code null} for none
     */
    public java.util.List<com.welronor.contacts.model.Contact> getItems() {
        return items;
    }


    @Override
    public ContactList set(String name, Object value) {
        return (ContactList) super.set(name, value);
    }

    @Override
    public ContactList clone() {
        return (ContactList) super.clone();
    }

}
