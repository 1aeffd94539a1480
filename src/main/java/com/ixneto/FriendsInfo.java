/*
 * Immutable pair of phone number and name, set once in the constructor and serialized by Gson
 * under the keys shown.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

/**
 * A contact the seller invites: phone number and name, sent in a ReferredFriendsModel.
 */
public class FriendsInfo {

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("name")
    private String name;

    public FriendsInfo(String phoneNumber, String name) {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }
}
