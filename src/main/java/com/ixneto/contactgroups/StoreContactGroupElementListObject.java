package com.ixneto.contactgroups;

import java.util.List;

/**
 * Holds a list of group elements; it has no JSON annotations and is only moved between components
 * by its parcel wrapper.
 */
public class StoreContactGroupElementListObject {

    private List<StoreContactGroupElementModel> contactGroupElementModelList;

    public List<StoreContactGroupElementModel> getContactGroupElementModelList() {
        return contactGroupElementModelList;
    }

    public void setContactGroupElementModelList(List<StoreContactGroupElementModel> contactGroupElementModelList) {
        this.contactGroupElementModelList = contactGroupElementModelList;
    }
}
