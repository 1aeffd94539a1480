/*
 * Gson-mapped holder for the "preferredTimeToCall" value; the only constructor requires that value
 * up front.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class Shop101HelpModel {

    @SerializedName("preferredTimeToCall")
    private String preferredTimeToCall;

    public Shop101HelpModel(
            String preferredTimeToCall) {
        this.preferredTimeToCall = preferredTimeToCall;
    }

    public String getPreferredTimeToCall() {
        return preferredTimeToCall;
    }

    public void setPreferredTimeToCall(
            String preferredTimeToCall) {
        this.preferredTimeToCall = preferredTimeToCall;
    }
}
