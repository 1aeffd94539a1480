/*
 * Holds a text and its color string, set from JSON by Gson or by TextElement$$Parcelable, and
 * exposed only through getters.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class TextElement {
    @SerializedName("text")
    private String text;
    @SerializedName("textColor")
    private String textColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }
}
