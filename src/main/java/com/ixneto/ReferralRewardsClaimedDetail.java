/*
 * Gson model for one reward claimed under a referral, giving the credits for each side, a name, a
 * description, an id and a transfer time.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of reward gained
 */
public class ReferralRewardsClaimedDetail {

    /**
     * All numeric fields are boxed Long, so any key missing from the JSON leaves null instead of
     * 0.
     */
    @Expose
    @SerializedName("refereeCredits")
    private Long refereeCredits;

    @Expose
    @SerializedName("referrerCredits")
    private Long referrerCredits;

    /**
     * Text fields stay null when their keys are absent.
     */
    @Expose
    @SerializedName("rewardDesc")
    private String rewardDesc;

    @Expose
    @SerializedName("rewardId")
    private Long rewardId;

    @Expose
    @SerializedName("rewardName")
    private String rewardName;

    /**
     * The JSON key must match the text the server sends exactly, or Gson leaves this field null.
     */
    @Expose
    @SerializedName("rewardTransferedTimestamp")
    private Long rewardTransferedTimestamp;

    /**
     * Returns null when the key was absent, so callers must check before unboxing.
     */
    public Long getRefereeCredits() {
        return refereeCredits;
    }

    public void setRefereeCredits(Long refereeCredits) {
        this.refereeCredits = refereeCredits;
    }

    public Long getReferrerCredits() {
        return referrerCredits;
    }

    public void setReferrerCredits(Long referrerCredits) {
        this.referrerCredits = referrerCredits;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public Long getRewardTransferedTimestamp() {
        return rewardTransferedTimestamp;
    }

    public void setRewardTransferedTimestamp(Long rewardTransferedTimestamp) {
        this.rewardTransferedTimestamp = rewardTransferedTimestamp;
    }
}
