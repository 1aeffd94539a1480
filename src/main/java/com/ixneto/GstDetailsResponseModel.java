/*
 * Carries the tax-registration details of one store as Gson reads them. Each private field is
 * bound to the JSON key named in its @SerializedName annotation, so renaming a Java field keeps
 * the wire format, while editing an annotation string changes which key fills that field. Statuses
 * are kept as plain strings with no checks here. The two ids and two flags are primitives, so a
 * key missing from the JSON leaves them at 0 or false rather than null. The accessors do nothing
 * beyond reading and writing the fields.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class GstDetailsResponseModel {
    @SerializedName("provisionalId")
    private String provisionalId;

    /**
     * The JSON key and the field keep the "is" prefix but the accessors drop it; Gson reads the
     * field directly, so the accessor names play no part in the mapping.
     */
    @SerializedName("isIcAvailable")
    private boolean isIcAvailable;

    /**
     * A primitive long, so an id missing from the JSON stays 0 and cannot be told apart from a
     * real 0.
     */
    @SerializedName("icId")
    private long icId;

    /**
     * Same as icId: an absent storeId reads as 0.
     */
    @SerializedName("storeId")
    private long storeId;

    @SerializedName("gstDetailsVerificationStatus")
    private String gstDetailsVerificationStatus;

    /**
     * Held apart from gstDetailsVerificationStatus above; nothing in this class relates the two
     * values.
     */
    @SerializedName("verificationStatus")
    private String verificationStatus;

    @SerializedName("caAssistedGstRegistrationStatus")
    private String caAssistedGstRegistrationStatus;

    @SerializedName("caAssistedTaxFilingStatus")
    private String caAssistedTaxFilingStatus;

    @SerializedName("activeStatus")
    private String activeStatus;

    @SerializedName("gstId")
    private String gstId;

    @SerializedName("gstName")
    private String gstName;

    @SerializedName("sellingState")
    private String sellingState;

    @SerializedName("gstPan")
    private String gstPan;

    @SerializedName("trn")
    private String trn;

    @SerializedName("gstInfoType")
    private String gstInfoType;

    @SerializedName("arn")
    private String arn;

    /**
     * Filled only from whatever the JSON carries; nothing here ties it to any status field.
     */
    @SerializedName("rejectionReason")
    private String rejectionReason;

    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @SerializedName("caRegistrationServiceOpted")
    private boolean caRegistrationServiceOpted;

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getArn() {
        return arn;
    }

    public String getCaAssistedGstRegistrationStatus() {
        return caAssistedGstRegistrationStatus;
    }

    public String getCaAssistedTaxFilingStatus() {
        return caAssistedTaxFilingStatus;
    }

    public String getGstDetailsVerificationStatus() {
        return gstDetailsVerificationStatus;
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

    public long getIcId() {
        return icId;
    }

    public String getProvisionalId() {
        return provisionalId;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public String getSellingState() {
        return sellingState;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getTrn() {
        return trn;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public boolean isCaRegistrationServiceOpted() {
        return caRegistrationServiceOpted;
    }

    public boolean isIcAvailable() {
        return isIcAvailable;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public void setCaAssistedGstRegistrationStatus(String caAssistedGstRegistrationStatus) {
        this.caAssistedGstRegistrationStatus = caAssistedGstRegistrationStatus;
    }

    public void setCaAssistedTaxFilingStatus(String caAssistedTaxFilingStatus) {
        this.caAssistedTaxFilingStatus = caAssistedTaxFilingStatus;
    }

    public void setCaRegistrationServiceOpted(boolean caRegistrationServiceOpted) {
        this.caRegistrationServiceOpted = caRegistrationServiceOpted;
    }

    public void setGstDetailsVerificationStatus(String gstDetailsVerificationStatus) {
        this.gstDetailsVerificationStatus = gstDetailsVerificationStatus;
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

    /**
     * Assigns without "this." because the parameter name differs from the field name
     * isIcAvailable.
     */
    public void setIcAvailable(boolean icAvailable) {
        isIcAvailable = icAvailable;
    }

    public void setIcId(long icId) {
        this.icId = icId;
    }

    public void setProvisionalId(String provisionalId) {
        this.provisionalId = provisionalId;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public void setSellingState(String sellingState) {
        this.sellingState = sellingState;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setTrn(String trn) {
        this.trn = trn;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}
