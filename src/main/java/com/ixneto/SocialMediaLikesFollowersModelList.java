/*
 * Gson container for social page data: a list of Facebook page entries and a single Instagram
 * entry. Either stays null when its JSON key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialMediaLikesFollowersModelList {

    /**
     * The JSON key "facebookPageInfoWithLikesList" differs from the field name, so rename the key,
     * not the field, to match the payload.
     */
    @SerializedName("facebookPageInfoWithLikesList")
    private List<SocialMediaLikesFollowersModel> facebookPageLikes;

    /**
     * A single object, not a list, under "instagramPageInfoWithLikes".
     */
    @SerializedName("instagramPageInfoWithLikes")
    private SocialMediaLikesFollowersModel instagramFollowers;


//******************************************************************
    // Model Methods
    //******************************************************************

    public List<SocialMediaLikesFollowersModel> getFacebookPageLikes() {
        return facebookPageLikes;
    }

    public SocialMediaLikesFollowersModel getInstagramFollowers() {
        return instagramFollowers;
    }

    public void setFacebookPageLikes(
            List<SocialMediaLikesFollowersModel> facebookPageLikes) {
        this.facebookPageLikes = facebookPageLikes;
    }

    public void setInstagramFollowers(
            SocialMediaLikesFollowersModel instagramFollowers) {
        this.instagramFollowers = instagramFollowers;
    }
}
