/*
 * Carousel click callback that ignores every image tap it is given.
 */
package g.a.a.a.productshare

import app.carousel.BannerClickCallback

class NoOpPageListener : BannerClickCallback {
    override fun onImageClick(position: Int) { //no_op

    }
}
