/*
 * Holds one onboarding video entry read by Gson: an image link, a language and a video link, all
 * strings that stay null when their JSON key is absent. OnboardingVideosResponse$$Parcelable
 * copies these three fields by name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class OnboardingVideosResponse {

    @SerializedName("imageLink")
    private String imageLink;

    @SerializedName("language")
    private String language;

    @SerializedName("videoLink")
    private String videoLink;

    public String getImageLink() {
        return this.imageLink;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getVideoLink() {
        return this.videoLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }
}
