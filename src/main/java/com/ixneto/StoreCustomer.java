/*
 * Holds one store customer as Gson decodes it from JSON and as StoreCustomer$$Parcelable carries
 * it between Android components. Plain getters and setters expose every field with no checks.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class StoreCustomer {
    /**
     * Each annotation names the JSON key; the parcel wrapper ignores it and looks fields up by
     * their Java names.
     */
    @SerializedName("customerEmail")
    private String customerEmail;
    @SerializedName("customerId")
    private long customerId;
    @SerializedName("customerName")
    private String customerName;
    @SerializedName("customerOrderCount")
    private long customerOrderCount;
    @SerializedName("customerPhone")
    private String customerPhone;
    /**
     * BigDecimal keeps the sales amount exact; the parcel wrapper sends it as a Serializable.
     */
    @SerializedName("customerSalesCount")
    private BigDecimal customerSalesCount;

    /**
     * The two selection flags have no SerializedName, so Gson maps them under its field naming
     * policy. The parcel wrapper also reaches them by name, so renaming any field here must be
     * matched there.
     */
    private boolean isEmailSelected;
    private boolean isPhoneSelected;

    public String getCustomerEmail() {
        return customerEmail;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getCustomerOrderCount() {
        return customerOrderCount;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public BigDecimal getCustomerSalesCount() {
        return customerSalesCount;
    }

    public boolean isEmailSelected() {
        return isEmailSelected;
    }

    public boolean isPhoneSelected() {
        return isPhoneSelected;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerOrderCount(long customerOrderCount) {
        this.customerOrderCount = customerOrderCount;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerSalesCount(BigDecimal customerSalesCount) {
        this.customerSalesCount = customerSalesCount;
    }

    public void setEmailSelected(boolean emailSelected) {
        isEmailSelected = emailSelected;
    }

    public void setPhoneSelected(boolean phoneSelected) {
        isPhoneSelected = phoneSelected;
    }
}
