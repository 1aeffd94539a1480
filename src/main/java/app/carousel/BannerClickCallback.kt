/*
 * A single callback that takes the tapped image's position in the carousel.
 */
package app.carousel

/**
 * Told by CarouselView which image of the carousel was tapped.
 */
interface BannerClickCallback {
    fun onImageClick(position: Int)
}
