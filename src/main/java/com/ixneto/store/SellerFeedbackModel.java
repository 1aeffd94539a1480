/*
 * Holds one seller comment, which Gson maps from the JSON name comment. There is a getter but no
 * setter, so the one-argument constructor or reflection fills the field.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class SellerFeedbackModel {
    @SerializedName("comment")
    private String comment;

    public SellerFeedbackModel(){

    }

    public SellerFeedbackModel(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }
}
