/*
 * Holds a list of strings carried in JSON under the key listElements, exposed both as a public
 * field and through a getter, a setter and a constructor.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendInstalledPackagesDataModel {

    private static final String TAG = SendInstalledPackagesDataModel.class.getSimpleName();

    /**
     * The JSON key comes from this annotation, not from the field name, so renaming the field
     * leaves the wire format unchanged.
     */
    @SerializedName("listElements")
    public List<String> installedPackagesList;

    public SendInstalledPackagesDataModel() {
    }

    public List<String> getInstalledPackagesList() {
        return installedPackagesList;
    }

    public void setInstalledPackagesList(List<String> installedPackagesList) {
        this.installedPackagesList = installedPackagesList;
    }

    public SendInstalledPackagesDataModel(List<String> installedPackagesList) {
        this.installedPackagesList = installedPackagesList;
    }
}
