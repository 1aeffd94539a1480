/*
 * Holds the reply to an OTP request: an auth token and whether password login is allowed, both
 * read by Gson from the annotated keys.
 */
package com.ixneto.abtesting;

import com.google.gson.annotations.SerializedName;

/**
 * A Data Model class for JSON parsing
 */
public class ABRequestOTPResponseModel {
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("allowPassword")
    private boolean allowPassword;
    /**
     * Has no annotation and no accessor; with Gson's default naming it is read from key
     * collectUserAttributes, and the two-argument constructor leaves it false.
     */
    public boolean collectUserAttributes;

    public ABRequestOTPResponseModel() {
    }

    public ABRequestOTPResponseModel(String authToken, boolean allowPassword) {
        this.authToken = authToken;
        this.allowPassword = allowPassword;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isAllowPassword() {
        return allowPassword;
    }
}
