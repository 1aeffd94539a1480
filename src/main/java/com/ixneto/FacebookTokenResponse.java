package com.ixneto;

import g.g.d.b0.Expose;
import g.g.d.b0.SerializedName;

/**
 * Response carrying only whether the token is valid; a missing "valid" key leaves it false.
 */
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
