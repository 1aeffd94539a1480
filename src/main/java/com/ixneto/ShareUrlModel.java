/*
 * Holds one share URL, mapped by Gson to the JSON key "shareURL" and parceled by field name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ShareUrlModel {

    @SerializedName("shareURL")
    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
