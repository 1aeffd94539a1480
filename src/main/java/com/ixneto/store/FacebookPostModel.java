/*
 * Holds one Facebook page post as Gson maps it: three strings stored under JSON keys that match
 * their field names, and a flag whose key isFirstPost differs from the field name firstPost. It
 * offers plain getters and setters with no checks, so any string may be null.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

/**
 * One post for a Facebook page: its text, the link it shares and the image shown with it. Sent as
 * the body of postOnFacebookPage and as each image post of a FacebookAlbumPostModel.
 */
public class FacebookPostModel {
    @SerializedName("message")
    private String message;

    @SerializedName("link")
    private String link;

    @SerializedName("image")
    private String image;

    /** The seller's first Facebook post: the backend grants the first-post reward for it. */
    @SerializedName("isFirstPost")
    private boolean firstPost;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * When Gson parses a body without the isFirstPost key, this stays false.
     */
    public boolean isFirstPost() {
        return firstPost;
    }

    public void setFirstPost(boolean firstPost) {
        this.firstPost = firstPost;
    }
}
