/*
 * Gson-mapped details for one buyer: name, phone, user and set ids, last ordered product and its
 * date, plus a list of BrcCatalogModel entries. When the class is built in code, only catalogues
 * must be passed, because every other field defaults to null.
 */
package com.ixneto

import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BrcDetailModel(
        @SerializedName("buyerName")
        @Expose
        var buyerName: String? = null,
        @SerializedName("buyerPhone")
        @Expose
        var buyerPhone:String?= null,
        @SerializedName("buyerUserId")
        @Expose
        var buyerUserId:Long?= null,
        @SerializedName("buyerRecoSetId")
        @Expose
        var buyerRecoSetId:Long?= null,
        @SerializedName("lastOrderedProductName")
        @Expose
        var lastOrderedProductName:String?= null,
        @SerializedName("lastOrderDate")
        @Expose
        var lastOrderDate:String?=null,
        @SerializedName("catalogues")
        @Expose
        var catalogues: List<BrcCatalogModel>
)
