/*
 * Holds an ordered list of DratavelAdapterDataModel items; the list stays null when the
 * no-argument constructor is used.
 */
package com.ixneto.store;

import java.util.List;

public class DrataVelAdapterDataListModel {

    private static final String TAG = "DrataVelAdapterDataListModel";

    /**
     * The parcel wrapper reads and writes this field by its name, so renaming it breaks parceling.
     */
    private List<DratavelAdapterDataModel> dratavelAdapterDataModelList;

    public DrataVelAdapterDataListModel(List<DratavelAdapterDataModel> dratavelAdapterDataModelList) {
        this.dratavelAdapterDataModelList = dratavelAdapterDataModelList;
    }

    public DrataVelAdapterDataListModel() {

    }

    public List<DratavelAdapterDataModel> getDratavelAdapterDataModelList() {
        return dratavelAdapterDataModelList;
    }

    public void setDratavelAdapterDataModelList(List<DratavelAdapterDataModel> dratavelAdapterDataModelList) {
        this.dratavelAdapterDataModelList = dratavelAdapterDataModelList;
    }
}
