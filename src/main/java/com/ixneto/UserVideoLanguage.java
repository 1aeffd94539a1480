/*
 * Holds one language value that Gson reads from and writes to the JSON key welcomeVideoLanguage,
 * not under the field's own name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class UserVideoLanguage {

    @SerializedName("welcomeVideoLanguage")
    private String userVideoLanguage;

    public String getUserVideoLanguage() {
        return userVideoLanguage;
    }

    public void setUserVideoLanguage( String userVideoLanguage) {
        this.userVideoLanguage = userVideoLanguage;
    }
}
