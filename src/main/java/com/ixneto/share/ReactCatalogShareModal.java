/*
 * Describes a catalogue share request as a share type, a nested SharingData object and a video
 * download link, each mapped by Gson under the same JSON name.
 */
package com.ixneto.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactCatalogShareModal {

    @Expose
    @SerializedName("shareType")
    private String shareType;

    /**
     * Filled as a whole SharingData object from the nested "sharingData" JSON object, and it stays
     * null when that key is absent.
     */
    @Expose
    @SerializedName("sharingData")
    private SharingData sharingData;

    @Expose
    @SerializedName("videoDownloadLink")
    private String videoDownloadLink;

    public String getShareType() {
        return shareType;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public String getVideoDownloadLink() {
        return videoDownloadLink;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setVideoDownloadLink(String videoDownloadLink) {
        this.videoDownloadLink = videoDownloadLink;
    }

}
