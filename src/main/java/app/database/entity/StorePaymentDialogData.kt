/*
 * A Gson model for payment dialog data. Each field maps to the JSON key of the same name, and
 * @Expose keeps it included when Gson is built to skip fields without that annotation.
 */
package app.database.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StorePaymentDialogData (
        @Expose
        @SerializedName("isVerificationSuccessFul")
        val isVerificationSuccessFul: Boolean,
        @Expose
        @SerializedName("showPaymentIntegrationView")
        val showPaymentIntegrationView : Boolean,
        @Expose
        @SerializedName("dialogSubmitTitle")
        val dialogSubmitTitle: String,
        @Expose
        @SerializedName("dialogSubmitMsg")
        val dialogSubmitMsg: String,
        @Expose
        @SerializedName("tncLink")
        val tncLink: String,
        @Expose
        @SerializedName("signUpLink")
        val signUpLink: String)
