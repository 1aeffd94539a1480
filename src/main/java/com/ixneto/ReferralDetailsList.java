/*
 * Gson model for one referral entry, mapping each JSON key to a field of the same name and holding
 * the list of rewards claimed for it.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of a referred friend
 */
public class ReferralDetailsList {

    @Expose
    @SerializedName("refereeContactName")
    private String refereeContactName;

    @Expose
    @SerializedName("refereeMobileNumber")
    private String refereeMobileNumber;

    /**
     * The numeric fields are boxed Long, so a key missing from the JSON leaves null rather than 0,
     * and callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("referralAcceptanceTimestamp")
    private Long referralAcceptanceTimestamp;

    @Expose
    @SerializedName("referralId")
    private Long referralId;

    /**
     * The explicit null matches the default, and the field stays null, not an empty list, when the
     * JSON has no such key.
     */
    @Expose
    @SerializedName("referralRewardsClaimedDetails")
    private List<ReferralRewardsClaimedDetail> referralRewardsClaimedDetails = null;

    @Expose
    @SerializedName("referralSentTimestamp")
    private Long referralSentTimestamp;

    /**
     * Mapped from its own key, referralTimeStamp, which is separate from referralSentTimestamp and
     * referralAcceptanceTimestamp.
     */
    @Expose
    @SerializedName("referralTimeStamp")
    private Long referralTimeStamp;

    @Expose
    @SerializedName("referrerCode")
    private String referrerCode;

    public String getRefereeContactName() {
        return refereeContactName;
    }

    public void setRefereeContactName(String refereeContactName) {
        this.refereeContactName = refereeContactName;
    }

    public String getRefereeMobileNumber() {
        return refereeMobileNumber;
    }

    public void setRefereeMobileNumber(String refereeMobileNumber) {
        this.refereeMobileNumber = refereeMobileNumber;
    }

    public Long getReferralAcceptanceTimestamp() {
        return referralAcceptanceTimestamp;
    }

    public void setReferralAcceptanceTimestamp(Long referralAcceptanceTimestamp) {
        this.referralAcceptanceTimestamp = referralAcceptanceTimestamp;
    }

    public Long getReferralId() {
        return referralId;
    }

    public void setReferralId(Long referralId) {
        this.referralId = referralId;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<ReferralRewardsClaimedDetail> getReferralRewardsClaimedDetails() {
        return referralRewardsClaimedDetails;
    }

    public void setReferralRewardsClaimedDetails(List<ReferralRewardsClaimedDetail> referralRewardsClaimedDetails) {
        this.referralRewardsClaimedDetails = referralRewardsClaimedDetails;
    }

    public Long getReferralSentTimestamp() {
        return referralSentTimestamp;
    }

    public void setReferralSentTimestamp(Long referralSentTimestamp) {
        this.referralSentTimestamp = referralSentTimestamp;
    }

    public Long getReferralTimeStamp() {
        return referralTimeStamp;
    }

    public void setReferralTimeStamp(Long referralTimeStamp) {
        this.referralTimeStamp = referralTimeStamp;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }
}
