/*
 * Wraps the list of abandoned-cart summaries together with a subscription flag, as parsed by Gson;
 * both are null when their keys are missing, so callers check before iterating or unboxing.
 */
package com.ixneto.abandoncarts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAbandonersModel {

    @SerializedName("abandonedCartBriefList")
    private List<AbandonedCartBrief> abandonedCartBriefList;

    @SerializedName("isSubscribed")
    private Boolean isSubscribed;

    public List<AbandonedCartBrief> getAbandonedCartBriefList() {
        return abandonedCartBriefList;
    }

    public Boolean getSubscribed() {
        return isSubscribed;
    }
}
