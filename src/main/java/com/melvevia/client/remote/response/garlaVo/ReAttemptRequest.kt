/*
 * Holds a suborder id, updated address, next attempt date, alternate mobile number, instruction
 * and remarks, mapped to JSON keys for Gson.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so callers must pass each one; nextAttemptDate is
 * written under the JSON key nextAttempt.
 */
data class ReAttemptRequest(
    @SerializedName("suborderId") @Expose val suborderId: Long?,
    @SerializedName("updatedAddress") @Expose val updatedAddress: String?,
    @SerializedName("nextAttempt") @Expose val nextAttemptDate: String?,
    @SerializedName("alternateMobileNumber") @Expose val alternateMobileNumber: String?,
    @SerializedName("instruction") @Expose val instruction: String?,
    @SerializedName("remarks") @Expose val remarks: String?

)
