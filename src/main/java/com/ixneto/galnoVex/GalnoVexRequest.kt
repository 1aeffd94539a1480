/*
 * Pairs an on/off flag with the numeric id of a coupon.
 */
package com.ixneto.galnoVex

data class GalnoVexRequest(val enabled: Boolean,
                                   val couponId: Long)
