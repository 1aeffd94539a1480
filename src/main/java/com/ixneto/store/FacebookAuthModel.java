/*
 * Holds four string values, a list of tutorial image URLs and a list of FacebookPagesModel
 * entries, filled from JSON by Gson. FacebookAuthModel$$Parcelable reads and writes each private
 * field by its Java name, so a rename must be matched there.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacebookAuthModel {
    @SerializedName("authorizedToPostOnWall")
    private String authorizedToPostOnWall;

    /**
     * Stored as a string rather than a boolean, like the three authorization fields, so whatever
     * text the JSON carries is kept unparsed.
     */
    @SerializedName("isLoggedIn")
    private String isLoggedIn;

    /**
     * The JSON key createFbPageTutorial differs from the field name: Gson uses the key, while the
     * Parcelable wrapper uses the name tutorialImageUrls.
     */
    @SerializedName("createFbPageTutorial")
    private List<String> tutorialImageUrls;

    @SerializedName("authorizedToReadMailbox")
    private String authorizedToReadMailbox;

    @SerializedName("authorizedToPostOnPage")
    private String authorizedToPostOnPage;

    @SerializedName("pagesManaged")
    private List<FacebookPagesModel> pagesManaged;

    public String getAuthorizedToPostOnPage() {
        return authorizedToPostOnPage;
    }

    public String getAuthorizedToPostOnWall() {
        return authorizedToPostOnWall;
    }

    public String getAuthorizedToReadMailbox() {
        return authorizedToReadMailbox;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public List<FacebookPagesModel> getPagesManaged() {
        return pagesManaged;
    }

    public List<String> getTutorialImageUrls() {
        return tutorialImageUrls;
    }

    public void setAuthorizedToPostOnPage(String authorizedToPostOnPage) {
        this.authorizedToPostOnPage = authorizedToPostOnPage;
    }

    public void setAuthorizedToPostOnWall(String authorizedToPostOnWall) {
        this.authorizedToPostOnWall = authorizedToPostOnWall;
    }

    public void setAuthorizedToReadMailbox(String authorizedToReadMailbox) {
        this.authorizedToReadMailbox = authorizedToReadMailbox;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public void setPagesManaged(List<FacebookPagesModel> pagesManaged) {
        this.pagesManaged = pagesManaged;
    }

    public void setTutorialImageUrls(List<String> tutorialImageUrls) {
        this.tutorialImageUrls = tutorialImageUrls;
    }
}
