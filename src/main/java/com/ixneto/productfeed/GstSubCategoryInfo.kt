/*
 * Gson model holding one GST subcategory, its parent category's id and name, an HSN number and a
 * status, all as mutable fields.
 */
package com.ixneto.productfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GstSubCategoryInfo(
    @SerializedName("gstSubcategoryId")
    @Expose
    var gstSubcategoryId: Long,

    @SerializedName("gstSubcategoryName")
    @Expose
    var gstSubcategoryName: String,

    @SerializedName("gstCategoryId")
    @Expose
    var gstCategoryId: Long,

    @SerializedName("gstCategoryName")
    @Expose
    var gstCategoryName: String,

    @SerializedName("hsnNumber")
    @Expose
    var hsnNumber: String,

    @SerializedName("status")
    @Expose
    var status: String
)
