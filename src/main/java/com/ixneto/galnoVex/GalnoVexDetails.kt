/*
 * Wraps a single CouponDataModel, which may be null.
 */
package com.ixneto.galnoVex

import com.ixneto.coupons.CouponDataModel

data class GalnoVexDetails(val couponDetail: CouponDataModel?)
