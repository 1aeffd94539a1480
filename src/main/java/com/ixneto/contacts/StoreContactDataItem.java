/*
 * Carries one contact value, its label and its kind as public fields. Only the value has a setter,
 * so editing a row changes its text but keeps its label and kind.
 */
package com.ixneto.contacts;

/**
 * One editable row of a store contact: a phone number (type 51) or an email id (type 50), with
 * the label it was saved under (e.g. "Home"; empty when it has none).
 */
public class StoreContactDataItem {

    public String contactDataItemField;
    public String contactDataItemFieldType;
    /**
     * Stored exactly as given: the constructor accepts any int, so a code other than 50 or 51
     * passes through unchecked.
     */
    public int contactDataItemType;

    public StoreContactDataItem(String contactDataItemField, String contactDataItemFieldType, int contactDataItemType) {
        this.contactDataItemField = contactDataItemField;
        this.contactDataItemFieldType = contactDataItemFieldType;
        this.contactDataItemType = contactDataItemType;
    }

    public String getContactDataItemField() {
        return contactDataItemField;
    }

    public void setContactDataItemField(String contactDataItemField) {
        this.contactDataItemField = contactDataItemField;
    }

    public String getContactDataItemFieldType() {
        return contactDataItemFieldType;
    }

    public int getContactDataItemType() {
        return contactDataItemType;
    }
}
