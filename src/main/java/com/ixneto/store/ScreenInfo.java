/*
 * Holds a string key and two nullable Long fields, screenId and value, whose JSON names Gson maps
 * through @SerializedName. The boxed Longs let each number be absent, and the parcel wrapper keeps
 * that absence.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class ScreenInfo {
    @SerializedName("key")
    private String key;

    @SerializedName("screenId")
    private Long screenId;

    @SerializedName("value")
    private Long value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getScreenId() {
        return screenId;
    }

    public void setScreenId(Long screenId) {
        this.screenId = screenId;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
