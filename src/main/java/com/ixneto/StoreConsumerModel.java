/*
 * Holds one consumer's id, name, customer flag and a selection flag, with public fields and
 * matching accessors. Selection defaults to true and customer to false. The three-argument
 * constructor keeps the selection default, so every new instance starts selected.
 */
package com.ixneto;

public class StoreConsumerModel {
    private static final String TAG = "StoreConsumerModel";


    public long     consumerId;

    public String   consumerName;

    public boolean  isCustomer   = false;


    /**
     * Starts true, unlike isCustomer, so consumers are selected unless cleared.
     */
    public boolean  isSelected   = true;

    // Model Methods
    //******************************************************************

    public StoreConsumerModel() { }

    public long getConsumerId() {
        return consumerId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    
    public void setConsumerId(long consumerId) {
        this.consumerId = consumerId;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Sets id, name and customer flag; isSelected keeps its true default.
     */
    public StoreConsumerModel(
            long consumerId,
            String consumerName,
            boolean isCustomer) {
        this.consumerId = consumerId;
        this.consumerName = consumerName;
        this.isCustomer = isCustomer;
    }
}
