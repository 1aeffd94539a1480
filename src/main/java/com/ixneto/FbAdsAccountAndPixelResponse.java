/*
 * Holds two flags that Gson reads from the keys isTokenValid and pageLinking. Each stays false
 * when its key is absent, and @Expose keeps both when Gson serializes only exposed fields.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
