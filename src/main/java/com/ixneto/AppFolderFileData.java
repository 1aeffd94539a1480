/*
 * Describes one file for Gson output by name, creation time and size in KB; the class has no
 * accessors.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class AppFolderFileData {

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("fileCreationTime")
    private long fileCreationTime;

    @SerializedName("fileSizeInKB")
    private long fileSizeInKB;

    /**
     * The arguments come in the order size, name, time, which differs from the field order, so
     * swapping the two long arguments still compiles.
     */
    public AppFolderFileData(long fileSizeInKB, String fileName, long fileCreationTime) {
        this.fileName = fileName;
        this.fileCreationTime = fileCreationTime;
        this.fileSizeInKB = fileSizeInKB;
    }

}
