/*
 * Share sections with display labels; ShareClickListener passes one as the share type when
 * recording a share.
 */
package app.util

enum class ShareCategory(val label: String) {
    BUSINESS_CARD("Business Card"),
    DAILY_PROMOTIONS("Daily Promotions"),
    STORE_LINK("Store Link"),
    COUPONS("Coupons"),
    PRODUCTS("Products"),
    STORY("Story"),
    RECENT_SHARED("Recent Shared")
}
