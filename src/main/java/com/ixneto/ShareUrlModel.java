package com.ixneto;

import g.g.d.b0.c;

/**
 * Holds one share URL, mapped from the JSON key "shareURL".
 */
public class ShareUrlModel {

    @c("shareURL")
    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
