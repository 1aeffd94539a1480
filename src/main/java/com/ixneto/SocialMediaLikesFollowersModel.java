/*
 * Describes one social page: name, whether likes are shown, like count and page id, each mapped by
 * Gson to a JSON key, plus a local isSelected flag. The constructor sets only the name and show
 * flag, leaving likes at 0 and pageId null until set.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class SocialMediaLikesFollowersModel {

    @SerializedName("pageName")
    private String pageName;

    @SerializedName("showPageLikes")
    private boolean showPageLikes;

    /**
     * Public, so callers can change it directly as well as through setLikes.
     */
    @SerializedName("likes")
    public int likes;

    @SerializedName("pageId")
    private String pageId;

    private boolean isSelected;

    public SocialMediaLikesFollowersModel(
            String pageName, boolean showPageLikes) {
        this.pageName = pageName;
        this.showPageLikes = showPageLikes;
    }

    // **********************************************************************************************
    //                          Model Methods
    ///**********************************************************************************************
    public int getLikes() {
        return likes;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowPageLikes() {
        return showPageLikes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowPageLikes(boolean showPageLikes) {
        this.showPageLikes = showPageLikes;
    }
}
