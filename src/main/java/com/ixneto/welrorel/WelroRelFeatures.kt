/*
 * Lists the six feature kinds; valueOf throws IllegalArgumentException for any other name.
 */
package com.ixneto.welrorel

/**
 * The action centre's features, by the featureName the server sends for each card.
 */
enum class WelroRelFeatures {
    ORDERS_ARRIVING_TODAY,
    DELIVERY_REATTEMPTED,
    BUILD_REGULAR_CUSTOMERS,
    PAY_AND_GET_CUSTOMERS,
    GET_CUSTOMERS_DAILY,
    SELL_TO_YOUR_CONTACTS
}
