/*
 * Carries a buyer's address and contact details as nullable, mutable strings.
 */
package com.melvevia.client.remote.response

data class NDRBuyerInfoResponse(
        var buyerAddress: String?,
        var buyerPincode: String?,
        var buyerCity: String?,
        var buyerState: String?,
        var buyerMobile: String?

)
