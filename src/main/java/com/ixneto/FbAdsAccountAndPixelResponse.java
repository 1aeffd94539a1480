package com.ixneto;

import g.g.d.b0.Expose;
import g.g.d.b0.SerializedName;

/**
 * Both flags default to false when their keys are absent from the response.
 */
public class FbAdsAccountAndPixelResponse {
    @Expose
    @SerializedName("isTokenValid")
    private boolean isTokenValid;

    @Expose
    @SerializedName("pageLinking")
    private boolean pageLinking;

    public boolean isPageLinking() {
        return pageLinking;
    }

    public boolean isTokenValid() {
        return isTokenValid;
    }

    public void setPageLinking(boolean pageLinking) {
        this.pageLinking = pageLinking;
    }

    public void setTokenValid(boolean tokenValid) {
        isTokenValid = tokenValid;
    }
}
