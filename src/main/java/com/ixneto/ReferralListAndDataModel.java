/*
 * Gson model for one referral response. It holds share texts for several channels, an email
 * subject, a referred flag, the list of referral entries and the total credits earned.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralListAndDataModel {

    @SerializedName("emailReferralString")
    private String emailReferralString;

    @SerializedName("emailSubject")
    private String emailSubject;

    /**
     * This is a boxed Boolean, so it is null when the key is absent, and getUserReferred returns
     * that null unchanged.
     */
    @SerializedName("isUserReferred")
    private Boolean isUserReferred;

    @SerializedName("messengerReferralString")
    private String messengerReferralString;

    /**
     * Each element is one ReferralDetailsList record. The list stays null rather than empty when
     * the key is missing.
     */
    @SerializedName("referralDetailsList")
    private List<ReferralDetailsList> referralDetailsList = null;

    @SerializedName("referredText")
    private String referredText;

    @SerializedName("referrerText")
    private String referrerText;

    /**
     * Null when absent from the JSON, not 0.
     */
    @SerializedName("totalReferralCreditsEarned")
    private Long totalReferralCreditsEarned;

    @SerializedName("whatsappReferralString")
    private String whatsappReferralString;

    public String getEmailReferralString() {
        return emailReferralString;
    }

    public void setEmailReferralString(String emailReferralString) {
        this.emailReferralString = emailReferralString;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    /**
     * Callers that unbox this result into a boolean must handle null first.
     */
    public Boolean getUserReferred() {
        return isUserReferred;
    }

    public void setUserReferred(Boolean userReferred) {
        isUserReferred = userReferred;
    }

    public String getMessengerReferralString() {
        return messengerReferralString;
    }

    public void setMessengerReferralString(String messengerReferralString) {
        this.messengerReferralString = messengerReferralString;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public List<ReferralDetailsList> getReferralDetailsList() {
        return referralDetailsList;
    }

    public void setReferralDetailsList(List<ReferralDetailsList> referralDetailsList) {
        this.referralDetailsList = referralDetailsList;
    }

    public String getReferredText() {
        return referredText;
    }

    public void setReferredText(String referredText) {
        this.referredText = referredText;
    }

    public String getReferrerText() {
        return referrerText;
    }

    public void setReferrerText(String referrerText) {
        this.referrerText = referrerText;
    }

    public Long getTotalReferralCreditsEarned() {
        return totalReferralCreditsEarned;
    }

    public void setTotalReferralCreditsEarned(Long totalReferralCreditsEarned) {
        this.totalReferralCreditsEarned = totalReferralCreditsEarned;
    }

    public String getWhatsappReferralString() {
        return whatsappReferralString;
    }

    public void setWhatsappReferralString(String whatsappReferralString) {
        this.whatsappReferralString = whatsappReferralString;
    }

}
