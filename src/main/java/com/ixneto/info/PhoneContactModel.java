/*
 * Mutable record of one phone contact: id, name, a single number, a selection flag, and maps from
 * phone numbers and from email ids to a category string. The fields are public and
 * PhoneContactModel$$Parcelable sets them directly. equals and hashCode use all six fields, so two
 * objects with the same values compare equal.
 */
package com.ixneto.info;

import java.util.HashMap;

public class PhoneContactModel {
    public String contactName;
    public long contactId;
    public HashMap<String, String> contactPhoneNumberToCategoryHashMap;
    public HashMap<String, String> contactEmailIdToCategoryHashMap;

    public String contactNumber;
    /**
     * Starts false under each constructor; since equals and hashCode include it, toggling it on an
     * instance held in a HashSet or used as a HashMap key changes its hash and it can no longer be
     * found there.
     */
    public boolean isSelected = false;

    public PhoneContactModel() {
    }

    /**
     * Leaves contactId at 0 and both maps null.
     */
    public PhoneContactModel(String name, String number) {
        this.contactName = name;
        this.contactNumber= number;
    }

    /**
     * Leaves contactNumber and both maps null, so getFirstEmailId and getFirstPhoneNumber return
     * null until the maps are set.
     */
    public PhoneContactModel(long contactId, String contactName) {
        this.contactId = contactId;
        this.contactName = contactName;
    }


    public String getContactName() {
        return contactName;
    }

    public long getContactId() {
        return contactId;
    }

    public HashMap<String, String> getContactEmailIdToCategoryHashMap() {
        return contactEmailIdToCategoryHashMap;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public HashMap<String, String> getContactPhoneNumberToCategoryHashMap() {
        return contactPhoneNumberToCategoryHashMap;
    }

    /**
     * Returns a key, not its category; with several emails the key comes from HashMap iteration
     * order, not insertion order, and a null or empty map gives null.
     */
    public String getFirstEmailId(){
        if(contactEmailIdToCategoryHashMap != null && contactEmailIdToCategoryHashMap.size() > 0){
            return contactEmailIdToCategoryHashMap.entrySet().iterator().next().getKey();
        }
        return null;
    }

    public String getFirstPhoneNumber(){
        if(contactPhoneNumberToCategoryHashMap != null && contactPhoneNumberToCategoryHashMap.size() > 0){
            return contactPhoneNumberToCategoryHashMap.entrySet().iterator().next().getKey();
        }
        return null;
    }


    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setContactEmailIdToCategoryHashMap(HashMap<String, String> contactEmailIdToCategoryHashMap) {
        this.contactEmailIdToCategoryHashMap = contactEmailIdToCategoryHashMap;
    }

    public void setContactPhoneNumberToCategoryHashMap(HashMap<String, String> contactPhoneNumberToCategoryHashMap) {
        this.contactPhoneNumberToCategoryHashMap = contactPhoneNumberToCategoryHashMap;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhoneContactModel that = (PhoneContactModel) o;
        return contactId == that.contactId &&
                isSelected == that.isSelected &&
                contactName.equals(that.contactName) &&
                (contactNumber != null ? contactNumber.equals(that.contactNumber) : that.contactNumber == null) &&
                (contactPhoneNumberToCategoryHashMap != null ? contactPhoneNumberToCategoryHashMap.equals(that.contactPhoneNumberToCategoryHashMap) : that.contactPhoneNumberToCategoryHashMap == null) &&
                (contactEmailIdToCategoryHashMap != null ? contactEmailIdToCategoryHashMap.equals(that.contactEmailIdToCategoryHashMap) : that.contactEmailIdToCategoryHashMap == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its two halves: contactId 4294967297 (2^32 +
        // 1) shifts to 1, XOR gives 2^32, and the int cast leaves 0.
        int result = (int) (contactId ^ (contactId >>> 32));
        result = 31 * result + contactName.hashCode();
        result = 31 * result + (contactNumber != null ? contactNumber.hashCode() : 0);
        result = 31 * result + (contactPhoneNumberToCategoryHashMap != null ? contactPhoneNumberToCategoryHashMap.hashCode() : 0);
        result = 31 * result + (contactEmailIdToCategoryHashMap != null ? contactEmailIdToCategoryHashMap.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }
}
