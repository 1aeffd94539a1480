/*
 * Lists the three layout modes callers choose between: base, fixed and carousel.
 */
package app.util

enum class LayoutMode {
    BASE,
    FIXED,
    CAROUSEL
}
