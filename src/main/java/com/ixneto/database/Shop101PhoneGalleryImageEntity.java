/*
 * Plain holder for one gallery image record: bucket name and id, image id, a string of image data,
 * MIME type, added and modified times, plus a table id. Fields are public because the Parcelable
 * wrapper reads and writes them directly; the getters and setters just pass values through.
 */
package com.ixneto.database;

public class Shop101PhoneGalleryImageEntity {
    private static final String TAG = "Shop101PhoneGalleryImageEntity";

    public int tableId;
    public String bucketName;
    public int imageId;
    public String bucketId;
    public long dateModified;
    public String mimeType;
    public long dateAdded;
    /**
     * Travels through the parcel as a single string, so its length adds directly to the parcel
     * size.
     */
    public String imageData;

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public String getImageData() {
        return imageData;
    }

    public int getImageId() {
        return imageId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setBucketId(String value) {
        bucketId = value;
    }

    public void setBucketName(String value) {
        bucketName = value;
    }

    public void setDateAdded(long value) {
        dateAdded = value;
    }

    public void setDateModified(long value) {
        dateModified = value;
    }

    public void setImageData(String value) {
        imageData = value;
    }

    public void setImageId(int value) {
        imageId = value;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }
}
