/*
 * Carries one email for the update body; the constructor fixes the value and there is no setter.
 */
package com.ixneto.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the user email update.
 */
public class PutUserEmailModel {
    @Expose
    @SerializedName("email")
    private String email;

    public PutUserEmailModel(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
