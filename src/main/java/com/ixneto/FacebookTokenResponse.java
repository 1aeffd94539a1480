/*
 * Reads the JSON key valid into one boolean, which stays false when the key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookTokenResponse {

    @Expose
    @SerializedName("valid")
    private boolean isValid;

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
