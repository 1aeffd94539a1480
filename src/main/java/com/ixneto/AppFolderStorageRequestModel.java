/*
 * Pairs a folder name with its file list; Gson serializes only the list, under listElements.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppFolderStorageRequestModel {

    /**
     * transient keeps Gson from writing this name, so callers can reach it only through the
     * getter.
     */
    private transient String appFolderName;

    @SerializedName("listElements")
    private List<AppFolderFileData> listElements;

    public AppFolderStorageRequestModel(String appFolderName, List<AppFolderFileData> listElements) {
        this.appFolderName = appFolderName;
        this.listElements = listElements;
    }

    public String getAppFolderName() {
        return appFolderName;
    }

    public List<AppFolderFileData> getListElements() {
        return listElements;
    }

}
