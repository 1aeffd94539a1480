/*
 * Sends both a single tap and a right swipe on the review screen's swipe button to
 * RealImageActivity.showSwipeToViewImages, which moves the pager from the product image to the
 * first review image.
 */
package com.o1.shop.ui.realImages

import android.content.Context

import com.ixneto.catalogProducts.Review

import app.ui.snackbar.SwipeGestureListener

class GestureTouchListener(context: Context,
                           private val activity: RealImageActivity,
                           review: Review) : SwipeGestureListener(context) {
    override fun onSingleTap() {
       RealImageActivity.showSwipeToViewImages(activity)
    }

    override fun onSwipeRight() {
        RealImageActivity.showSwipeToViewImages(activity)
    }
}
