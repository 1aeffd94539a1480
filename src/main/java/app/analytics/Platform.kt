/*
 * Destinations for an event; ALL selects every sender.
 */
package app.analytics

public enum class Platform(value: String) {
    ALL("all"),
    FACEBOOK("facebook"),
    FIREBASE("firebase"),
    CLEVER_TAP("clever_tap")
}
