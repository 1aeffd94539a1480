/*
 * Carries an issue type and its description, both strings, which Gson writes under the keys
 * issueType and issueDescription.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ExpressDeliveryRequestModal {
    @SerializedName("issueType")
    private String issueType;
    @SerializedName("issueDescription")
    private String issueDescription;

    /**
     * This is the only constructor, so both values must be supplied. Each is stored as given, null
     * included, and the setters can replace either one later.
     */
    public ExpressDeliveryRequestModal(String issueType, String issueDescription) {
        this.issueType = issueType;
        this.issueDescription = issueDescription;
    }

    public String getIssueDescription() {
        return issueDescription;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
}
