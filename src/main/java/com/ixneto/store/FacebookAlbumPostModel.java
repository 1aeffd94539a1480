/*
 * Holds an album's name, post text and list of FacebookPostModel entries, filled by Gson from
 * matching JSON keys.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacebookAlbumPostModel {
    @SerializedName("albumName")
    private String albumName;

    @SerializedName("albumPostText")
    private String albumPostText;

    /**
     * Unlike the other fields this list is public, and the Parcelable wrapper reads and assigns it
     * directly instead of by reflection.
     */
    @SerializedName("albumImagePosts")
    public List<FacebookPostModel> albumImagePosts;

    public List<FacebookPostModel> getAlbumImagePosts() {
        return albumImagePosts;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumPostText() {
        return albumPostText;
    }

    public void setAlbumImagePosts(List<FacebookPostModel> albumImagePosts) {
        this.albumImagePosts = albumImagePosts;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPostText(String albumPostText) {
        this.albumPostText = albumPostText;
    }
}
