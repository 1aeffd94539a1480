/*
 * Drives the 0–10 happiness slider on the rating fragment. While the thumb moves,
 * onProgressChanged restyles the eleven rating labels, slides the inner and outer thumb images
 * onto the matching point image, and stretches and tints the progress image. On release,
 * onStopTrackingTouch swaps in the emotion image, starts a gradient color animation, flips the
 * bottom panel off its first page and enables the bottom button. Both methods index
 * fragment.scores by seek bar progress and read that score's colorCode. State is shared through
 * the fragment's selectedRating, the last index whose label was highlighted, and through
 * colorHolder, the color from the previous release that each new gradient starts from.
 */
package app.obvirio

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import kotlin.jvm.internal.Ref

/**
 * fragment supplies the views, scores, selectedRating and viewModel; colorHolder is a mutable Int
 * box that each release reads and then replaces, so whoever passes it in sees the current color.
 */
class HappinessSeekBarListener(
    private val fragment: ObviRioRatingFragment,
    private val colorHolder: Ref.IntRef
): SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Returns early when the fragment is detached or no scores are loaded; otherwise progress
        // must be a valid index into scores, and a null entry there skips all work, including the
        // update of selectedRating.
        if(fragment.context == null || fragment.scores.isEmpty()) return
        fragment.scores[progress]?.let {
            // colorCode must be a string that Color.parseColor accepts, such as #RRGGBB, otherwise
            // this throws IllegalArgumentException.
            val color = Color.parseColor(it.colorCode)
            val preSelectedPos = fragment.selectedRating
            // Labels are restyled only when the selection really changed; reporting the same
            // progress again still repositions the thumbs and the progress image below.
            if (fragment.context != null && preSelectedPos != progress) {
                // Each label's array index equals its progress value, so progress must lie in
                // 0..10 for the indexing below.
                val evaluation = arrayOf<CustomTextView>(
                    fragment.requireView().findViewById(R.id.tv_rate_0),
                    fragment.requireView().findViewById(R.id.tv_rate_1),
                    fragment.requireView().findViewById(R.id.tv_rate_2),
                    fragment.requireView().findViewById(R.id.tv_rate_3),
                    fragment.requireView().findViewById(R.id.tv_rate_4),
                    fragment.requireView().findViewById(R.id.tv_rate_5),
                    fragment.requireView().findViewById(R.id.tv_rate_6),
                    fragment.requireView().findViewById(R.id.tv_rate_7),
                    fragment.requireView().findViewById(R.id.tv_rate_8),
                    fragment.requireView().findViewById(R.id.tv_rate_9),
                    fragment.requireView().findViewById(R.id.tv_rate_10))
                val anim = AnimationUtils.loadAnimation(fragment.context, R.anim.scale_up_bottom)
                val anim1 = AnimationUtils.loadAnimation(fragment.context, R.anim.scale_down_bottom)
                val textColor = ContextCompat.getColor(fragment.context!!, R.color.text_dark_grey)

                // Clearing every label's animation first cancels any scale animation still running
                // from an earlier fast drag before new ones start.
                for (i in 0..10) evaluation[i].clearAnimation()
                // -1 means nothing was selected yet, so there is no previous label to shrink and
                // grey out.
                if (preSelectedPos != -1) {
                    evaluation[preSelectedPos].startAnimation(anim1)
                    evaluation[preSelectedPos].setTextColor(textColor)
                }
                evaluation[progress].startAnimation(anim)
                evaluation[progress].setTextColor(color)
            }

            // move thumb
            val views = arrayOf<AppCompatImageView>(
                fragment.requireView().findViewById(R.id.iv_point_0),
                fragment.requireView().findViewById(R.id.iv_point_1),
                fragment.requireView().findViewById(R.id.iv_point_2),
                fragment.requireView().findViewById(R.id.iv_point_3),
                fragment.requireView().findViewById(R.id.iv_point_4),
                fragment.requireView().findViewById(R.id.iv_point_5),
                fragment.requireView().findViewById(R.id.iv_point_6),
                fragment.requireView().findViewById(R.id.iv_point_7),
                fragment.requireView().findViewById(R.id.iv_point_8),
                fragment.requireView().findViewById(R.id.iv_point_9),
                fragment.requireView().findViewById(R.id.iv_point_10))
            fragment.requireView().findViewById<ImageView>(R.id.iv_progress_inner_thumb).let {
                // Centers the thumb on the point image. With a 40 px thumb over 20 px points the
                // offset is 10, so a point at x 100 puts the thumb at 90 and both centers at 110.
                // The width of point 0 is used for every point.
                val offset = (it.width - views[0].width) / 2
                it.run {
                    x = views[progress].x - offset
                    // Only the inner thumb takes the score color; the outer thumb is only moved
                    // and shown.
                    setColorFilter(color)
                    visibility = View.VISIBLE
                }
            }
            // move thumb
            fragment.requireView().findViewById<ImageView>(R.id.iv_progress_outer_thumb).let {
                val offset = (it.width - views[0].width) / 2
                it.run {
                    x = views[progress].x - offset
                    visibility = View.VISIBLE
                }
            }

            // Progress Color
            fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_progress).let {
                (it.layoutParams as LinearLayout.LayoutParams).weight = progress.toFloat()
                // The weight set above equals progress, so the image's share of the LinearLayout
                // grows with the score; MULTIPLY tints it with the score color.
                it.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                // Changing layoutParams in place does not trigger a layout pass, so requestLayout
                // is needed for the new weight to take effect.
                it.requestLayout()
            }
            // Recorded last so the next call compares against it; within this class this is the
            // only place selectedRating changes.
            fragment.selectedRating = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Runs when the finger lifts. The released progress decides the emotion image, the gradient
     * end color and the reason header. It also stores PLAY_DASH_HAPPINESS_SCORE_ANIMATION as
     * false, which makes the key present, so ObviRioViewModel.initialize no longer posts true to
     * animationLiveData.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if(fragment.context == null || fragment.activity == null || seekBar == null) return
        if(fragment.scores.isEmpty()) return
        // FLAG_IGNORE_GLOBAL_SETTING makes the haptic tick play even when the user has turned
        // haptic feedback off system-wide.
        fragment.activity!!.window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        // The final position is read from the seek bar itself, not from selectedRating.
        val emoRawPos = seekBar.progress
        fragment.scores[emoRawPos]?.let {
            val color = Color.parseColor(it.colorCode)

            // Load the emotion into the hidden flipper page, then flip to it
            if (fragment.context != null) {
                val imageUrl = it.imageUrl
                val displayedChild = fragment.view!!.findViewById<ViewFlipper>(R.id.vf_emotion).displayedChild
                // The sparkle appears and the question mark is hidden after any release that has a
                // score.
                fragment.view!!.findViewById<AppCompatImageView>(R.id.iv_sparkle).visibility = View.VISIBLE
                fragment.view!!.findViewById<CustomTextView>(R.id.tv_question_mark).visibility = View.GONE
                // The image goes into the page that is not showing: with child 0 visible it loads
                // into iv_emotion_1, otherwise into iv_emotion_0. Both flippers then advance so
                // the new image comes into view. Glide loads asynchronously, so the flip may
                // happen before the image arrives.
                if (displayedChild == 0) {
                    Glide.with(fragment.context!!).load(imageUrl)
                        .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.iv_emotion_1))
                } else {
                    Glide.with(fragment.context!!).load(imageUrl)
                        .into(fragment.view!!.findViewById<AppCompatImageView>(R.id.iv_emotion_0))
                }
                fragment.view!!.findViewById<ViewFlipper>(R.id.vf_emotion).showNext()
                fragment.view!!.findViewById<ViewFlipper>(R.id.vf_emotion_shadow).showNext()
            }

            // Read before colorHolder is overwritten at the end, so the gradient runs from the
            // last released color to the new one; on the first release it is the value the holder
            // was created with.
            val fromColor = colorHolder.element
            // Gradient Color
            if (fragment.context != null) {
                val winColor = ContextCompat.getColor(fragment.context!!, R.color.white)
                // The animator interpolates from white to white over 2048 ms and calls
                // ColorUpdateListener on each frame with the fragment, the gradient and the new
                // color.
                val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), winColor, winColor)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                gradientDrawable.colors = intArrayOf(fromColor, color)

                colorAnimator.duration = 2048
                colorAnimator.addUpdateListener(ColorUpdateListener(fragment, gradientDrawable, color))
                colorAnimator.start()

                // Advances the bottom panel only while its first page is showing, so the first
                // release moves it and later releases leave it where it is.
                fragment.view!!.findViewById<ViewFlipper>(R.id.vf_bottom_panel).let { vf ->
                    if(vf.displayedChild == 0) vf.showNext()
                }

                // Change Topic Text
                if (fragment.scores.size > emoRawPos) {
                    // Sets the header to the question of each score whose score field equals the
                    // released position; if several match, the last one wins, and if none match,
                    // the header keeps its text.
                    for (rating in fragment.scores) {
                        if(rating.score != null && rating.score == emoRawPos) {
                            fragment.view!!.findViewById<CustomTextView>(R.id.tv_reason_header).run { this.text = rating.question }
                        }
                    }
                }
            }

            // Set Flag to update Animation only first time
            (fragment.viewModel as ObviRioViewModel).userPreferences.preferences.edit()
                .putBoolean("PLAY_DASH_HAPPINESS_SCORE_ANIMATION", false).apply()

            if (fragment.context != null) {
                // Makes the bottom button clickable and focusable and relabels it with the submit
                // string once a score is released.
                fragment.view!!.findViewById<MaterialButton>(R.id.bottom_button).let { btn ->
                    btn.run {
                        isClickable = true
                        isFocusable = true
                        text = this.resources.getString(R.string.submit)
                    }
                }
            }
            // Written last, after the gradient has read the old value, so the next release starts
            // its gradient from this color.
            colorHolder.element = color
        }
    }
}
