/*
 * Plain data holder for bank account, UPI and verification fields exchanged through Gson, where
 * each JSON key equals the field name. The accessors only read and assign fields with no checks,
 * so any string field may be null and storeId stays 0 when the JSON lacks it.
 * BankAccountDetails$$Parcelable reads and writes these private fields reflectively by name, so
 * renaming a field requires updating the matching string there as well.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class BankAccountDetails {
    @SerializedName("bankAccountNumber")
    private String bankAccountNumber;

    @SerializedName("bankIFSCCode")
    private String bankIFSCCode;

    @SerializedName("accountHolderPAN")
    private String accountHolderPAN;

    @SerializedName("accountHolderName")
    private String accountHolderName;

    @SerializedName("proprietorshipDocType")
    private String proprietorshipDocType;

    /**
     * status, reason and accountVerificationStatus are free strings; nothing here restricts their
     * values.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("reason")
    private String reason;

    @SerializedName("upiAddress")
    private String upiAddress;

    /**
     * storeId is the only primitive field; a JSON null or missing key leaves it at 0 rather than
     * null.
     */
    @SerializedName("storeId")
    private long storeId;

    @SerializedName("accountVerificationStatus")
    private String accountVerificationStatus;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountHolderPAN() {
        return accountHolderPAN;
    }

    public String getAccountVerificationStatus() {
        return accountVerificationStatus;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankIFSCCode() {
        return bankIFSCCode;
    }

    public String getProprietorshipDocType() {
        return proprietorshipDocType;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getUpiAddress() {
        return upiAddress;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountHolderPAN(String accountHolderPAN) {
        this.accountHolderPAN = accountHolderPAN;
    }

    public void setAccountVerificationStatus(String accountVerificationStatus) {
        this.accountVerificationStatus = accountVerificationStatus;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setBankIFSCCode(String bankIFSCCode) {
        this.bankIFSCCode = bankIFSCCode;
    }

    public void setProprietorshipDocType(String proprietorshipDocType) {
        this.proprietorshipDocType = proprietorshipDocType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setUpiAddress(String upiAddress) {
        this.upiAddress = upiAddress;
    }
}
