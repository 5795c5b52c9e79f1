/*
 * Plain holder for one contact row from the social helpers. They put the email address or phone
 * number in id, the provider contact id in contactId, and a one-element photo array in photoUris.
 * The three-argument constructor leaves contactId null. toString prints the array's contents
 * through Arrays.toString.
 */
package com.solvalix.social.helper.entity;

import java.util.Arrays;

/**
 * Contact is the data structure of chat contact.
 */
public class Contact {

    public String id;
    public String name;
    public String[] photoUris;
    public String contactId;

    public Contact(String id, String name, String[] photoUris) {
        this.id = id;
        this.name = name;
        this.photoUris = photoUris;
    }

    public Contact(String id, String name, String[] photoUris, String contactId) {
        this.id = id;
        this.name = name;
        this.photoUris = photoUris;
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", photoUris=" + Arrays.toString(photoUris) +
                ", contactId='" + contactId + '\'' +
                '}';
    }
}
