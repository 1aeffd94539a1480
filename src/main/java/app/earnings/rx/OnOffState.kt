/*
 * A two-valued switch state, either on or off.
 */
package app.earnings.rx

enum class OnOffState {
    ON, OFF
}
