/*
 * Chains one animation onto another on the same view: when the watched animation ends,
 * shakeAnimation starts on the given view. Start and repeat events are ignored.
 */
package app.catalog.feed

import android.view.View
import android.view.animation.Animation

/**
 * Once the credits slider has slid up, it shakes to draw the eye.
 */
class SlideUpAnimationListener(private val view: View, private val shakeAnimation: Animation) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.startAnimation(shakeAnimation)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
