/*
 * Holds GST details that Gson reads and writes: identifiers, a name, a PAN, a verification status
 * and an info type, all strings, plus whether the provisional option is selected. Each JSON key
 * matches its field name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class GSTDetailsModel {

    /**
     * Absent keys leave the string fields null and the boolean false. No setter checks its input,
     * whether format, length or null.
     */
    @SerializedName("arn")
    private String arn;

    @SerializedName("provisionalId")
    private String provisionalId;

    @SerializedName("gstName")
    private String gstName;

    @SerializedName("gstPan")
    private String gstPan;

    @SerializedName("gstId")
    private String gstId;

    @SerializedName("trn")
    private String trn;

    /**
     * Gson maps the key isProvisionalSelected to this boolean, and its accessors are
     * isProvisionalSelected and setProvisionalSelected.
     */
    @SerializedName("isProvisionalSelected")
    private boolean isProvisionalSelected;

    /**
     * tempVerificationStatus and gstInfoType are plain strings, and nothing here checks either one
     * against a fixed set of values.
     */
    @SerializedName("tempVerificationStatus")
    private String tempVerificationStatus;

    @SerializedName("gstInfoType")
    private String gstInfoType;

    public String getArn() {
        return arn;
    }

    public String getGstId() {
        return gstId;
    }

    public String getGstInfoType() {
        return gstInfoType;
    }

    public String getGstName() {
        return gstName;
    }

    public String getGstPan() {
        return gstPan;
    }

    public String getProvisionalId() {
        return provisionalId;
    }

    public String getTempVerificationStatus() {
        return tempVerificationStatus;
    }

    public String getTrn() {
        return trn;
    }

    public boolean isProvisionalSelected() {
        return isProvisionalSelected;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public void setGstId(String gstId) {
        this.gstId = gstId;
    }

    public void setGstInfoType(String gstInfoType) {
        this.gstInfoType = gstInfoType;
    }

    public void setGstName(String gstName) {
        this.gstName = gstName;
    }

    public void setGstPan(String gstPan) {
        this.gstPan = gstPan;
    }

    public void setProvisionalId(String provisionalId) {
        this.provisionalId = provisionalId;
    }

    public void setProvisionalSelected(boolean provisionalSelected) {
        isProvisionalSelected = provisionalSelected;
    }

    public void setTempVerificationStatus(String tempVerificationStatus) {
        this.tempVerificationStatus = tempVerificationStatus;
    }

    public void setTrn(String trn) {
        this.trn = trn;
    }
}
