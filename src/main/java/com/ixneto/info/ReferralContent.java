/*
 * Holds two texts that Gson reads from JSON under the keys referredText and referrerText; the
 * getters and setters only pass them through, and a missing key leaves its field null.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

public class ReferralContent {
    @SerializedName("referredText")
    private String referredText;
    @SerializedName("referrerText")
    private String referrerText;
    public String getReferredText() {
        return referredText;
    }

    public String getReferrerText() {
        return referrerText;
    }

    public void setReferredText(String referredText) {
        this.referredText = referredText;
    }

    public void setReferrerText(String referrerText) {
        this.referrerText = referrerText;
    }
}
