/*
 * Holds one download id, which Gson maps from the JSON key downloadId and which the Parcelable
 * wrapper reaches by field name.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

public class AnalyticsDataModel {

    @SerializedName("downloadId")
    private String downloadId;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
}
