/*
 * An immutable two-field body. The name and email are set once in the constructor, and Gson writes
 * them under userName and userEmail.
 */
package com.ixneto.signup;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of updateUserDetails: the name and email the user saved on the profile screen.
 */
public class UpdateUserRequestModel {
    @SerializedName("userName")
    private String userName;
    @SerializedName("userEmail")
    private String userEmail;

    /**
     * Neither value is checked; Gson omits a null one from the JSON by default.
     */
    public UpdateUserRequestModel(String userName, String userEmail) {
        this.userName = userName;
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
