/*
 * Holds order data filled from JSON through the Gson annotations and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every property in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence. The two must change together,
 * since adding, removing or reordering a property on one side shifts every later read. The
 * nullable Long and the analytics list carry an int presence flag ahead of their value, while
 * strings, the BigDecimal and the string list rely on Parcel's own null handling.
 */
package com.ixneto.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.ArrayList

/**
 * All twenty properties are nullable vars defaulting to null, so an instance can be built with no
 * arguments and filled in later, and the copy, equals and hashCode generated for the data class
 * cover every one of them.
 */
data class OrderPlacedResponse(
        @SerializedName("orderId")
        @Expose
        var orderId: Long? = null,

        @SerializedName("buyerName")
        @Expose
        var buyerName: String? = null,

        @SerializedName("buyerPhone")
        @Expose
        var buyerPhone: String? = null,

        @SerializedName("hash")
        @Expose
        var hash: String? = null,

        @SerializedName("merchantId")
        @Expose
        var merchantId: String? = null,

        @SerializedName("sUrl")
        @Expose
        var sUrl: String? = null,

        @SerializedName("fUrl")
        @Expose
        var fUrl: String? = null,

        @SerializedName("totalAmount")
        @Expose
        var totalAmount: BigDecimal? = null,

        @SerializedName("postUrlData")
        @Expose
        var postUrlData: String? = null,

        @SerializedName("payuKey")
        @Expose
        var payuKey: String? = null,

        @SerializedName("deviceId")
        @Expose
        var deviceId: String? = null,

        @SerializedName("userProfile")
        @Expose
        var userProfile: String? = null,

        @SerializedName("dtsBankAccountInfo")
        @Expose
        var dtsBankAccountInfo: String? = null,

        @SerializedName("razorpayOrderid")
        @Expose
        var razorpayOrderid: String? = null,

        @SerializedName("notes")
        @Expose
        var notes: String? = null,

        @SerializedName("orderSuccessShareMessage")
        @Expose
        var orderSuccessShareMessage: String? = null,

        @SerializedName("productImageUrls")
        @Expose
        var productImageUrls: List<String>? = null,

        @SerializedName("eddDate")
        @Expose
        var eddDate: String? = null,

        @SerializedName("bankAccountStatus")
        @Expose
        var bankAccountStatus: String? = null,

        @SerializedName("orderAnalytics")
        @Expose
        var orderAnalytics: List<EventStrings>? = null
) : Parcelable {
    // Returning 0 reports no file descriptors among the written contents.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Long has no null form in a Parcel, so a 1 followed by the value, or a lone 0,
        // is written; createFromParcel reads this flag before anything else.
        if (orderId != null) {
            dest.writeInt(1)
            dest.writeLong(orderId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(buyerName)
        dest.writeString(buyerPhone)
        dest.writeString(hash)
        dest.writeString(merchantId)
        dest.writeString(sUrl)
        dest.writeString(fUrl)
        // BigDecimal is Serializable, so it goes through writeSerializable, which also accepts
        // null; the reader casts the result back to BigDecimal?.
        dest.writeSerializable(totalAmount)
        dest.writeString(postUrlData)
        dest.writeString(payuKey)
        dest.writeString(deviceId)
        dest.writeString(userProfile)
        dest.writeString(dtsBankAccountInfo)
        dest.writeString(razorpayOrderid)
        dest.writeString(notes)
        dest.writeString(orderSuccessShareMessage)
        // writeStringList marks a null list, so createStringArrayList yields null again rather
        // than an empty list.
        dest.writeStringList(productImageUrls)
        dest.writeString(eddDate)
        dest.writeString(bankAccountStatus)
        // Writes 0 for null, otherwise 1, the size and then each element through its own
        // writeToParcel. An empty list writes 1 then 0 and comes back as an empty list, not null.
        if (orderAnalytics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderAnalytics!!.size)
            for (analytics in orderAnalytics!!) {
                analytics.writeToParcel(dest, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPlacedResponse> = object : Parcelable.Creator<OrderPlacedResponse> {
            override fun createFromParcel(source: Parcel): OrderPlacedResponse {

                // Named arguments are evaluated in the order written, which is what keeps each
                // read aligned with the write order.
                val orderId = if (source.readInt() != 0) source.readLong() else null

                return OrderPlacedResponse(orderId = orderId, buyerName = source.readString(), buyerPhone = source.readString(),
                        hash = source.readString(), merchantId = source.readString(), sUrl = source.readString(), fUrl = source.readString(),
                        totalAmount = source.readSerializable() as BigDecimal?, postUrlData = source.readString(),
                        payuKey = source.readString(), deviceId = source.readString(),
                        userProfile = source.readString(), dtsBankAccountInfo = source.readString(),
                        razorpayOrderid = source.readString(), notes = source.readString(),
                        orderSuccessShareMessage = source.readString(), productImageUrls = source.createStringArrayList(),
                        eddDate = source.readString(), bankAccountStatus = source.readString(),
                        orderAnalytics = if (source.readInt() == 0) null else ArrayList<EventStrings>().apply {
                            // The range bound is evaluated once, so the count is read a single
                            // time. For a written size of 3, it reads 3 and then creates three
                            // elements.
                            for (i in 0 until source.readInt()) {
                                ((EventStrings::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source) as EventStrings?)?.let {
                                    this.add(it)
                                }
                            }
                        }
                )
            }

            // Gives the framework an all-null array of the requested size to fill.
            override fun newArray(size: Int): Array<OrderPlacedResponse?> {
                return arrayOfNulls(size)
            }
        }

    }


}
