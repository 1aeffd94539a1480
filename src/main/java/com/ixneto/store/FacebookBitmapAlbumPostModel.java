/*
 * Holds only an album name and post text mapped from identically named JSON keys by Gson; unlike
 * FacebookAlbumPostModel it has no image list, and its setters assign without checks.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class FacebookBitmapAlbumPostModel {
    @SerializedName("albumName")
    private String albumName;

    @SerializedName("albumPostText")
    private String albumPostText;

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumPostText() {
        return albumPostText;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPostText(String albumPostText) {
        this.albumPostText = albumPostText;
    }
}
