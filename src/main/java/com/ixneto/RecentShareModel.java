/*
 * Plain holder for one shared item, which RecentShareModel$$Parcelable reads and writes through
 * its private field names.
 */
package com.ixneto;

/**
 * Share data model to reproduce share history
 */
public class RecentShareModel {

    private int shareVia;

    private String sharedString;

    private String shareUrl;

    /**
     * Stays 0 unless setId is called, and the parcel wrapper writes it as a long.
     */
    private long id;

    private int shareType;

    private String sharedExtra;

    private String sharedImageURL;

    private String sharedTimeStamp;

    /**
     * Sets only the image URL, text and link. id, shareVia and shareType stay 0, and sharedExtra
     * and sharedTimeStamp stay null, until their setters are called.
     */
    public RecentShareModel(String sharedImageURL, String sharedString, String shareUrl) {
        this.sharedImageURL = sharedImageURL;
        this.sharedString = sharedString;
        this.shareUrl = shareUrl;
    }

    public int getShareVia() {
        return shareVia;
    }

    public void setShareVia(int shareVia) {
        this.shareVia = shareVia;
    }

    public String getSharedString() {
        return sharedString;
    }

    public void setSharedString(String sharedString) {
        this.sharedString = sharedString;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getSharedExtra() {
        return sharedExtra;
    }

    public void setSharedExtra(String sharedExtra) {
        this.sharedExtra = sharedExtra;
    }

    public String getSharedImageURL() {
        return sharedImageURL;
    }

    public void setSharedImageURL(String sharedImageURL) {
        this.sharedImageURL = sharedImageURL;
    }

    public String getSharedTimeStamp() {
        return sharedTimeStamp;
    }

    public void setSharedTimeStamp(String sharedTimeStamp) {
        this.sharedTimeStamp = sharedTimeStamp;
    }

    /**
     * Needed because the three-argument constructor removes the implicit default one.
     * RecentShareModel$$Parcelable.read uses it to create an empty instance before injecting every
     * field.
     */
    public RecentShareModel() {
    }
}
