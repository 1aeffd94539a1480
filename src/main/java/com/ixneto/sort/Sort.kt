/*
 * Each constant carries two strings, so one choice feeds both the feed request and the analytics
 * event.
 */
package com.ixneto.sort

/**
 * The orders a catalogue feed can be sorted in: [query] is the value sent to the feed API,
 * [fieldName] the name sent with analytics events.
 */
enum class Sort(val query: String, val fieldName: String) {
    POPULARITY("popularity", "POPULARITY"),
    NEW_ARRIVALS("newArrivals", "NEW_ARRIVALS")
}
