/*
 * Drives the visuals of a rating slider with positions 0 to 10. onProgressChanged moves two thumb
 * images onto the dot for the current position, recolours the filled bar and swaps which rating
 * label is enlarged and coloured. onStopTrackingTouch commits the choice: it flips in the matching
 * face icon, fades the background to a gradient, sets the reason header and enables the submit
 * button. Two pieces of state carry between calls: fragment.selectedRating (-1 until a first
 * choice) and previousColor, the colour of the last gradient's bottom. Every array here is indexed
 * by slider progress, so colors must have an entry for each of the 11 positions.
 */
package app.zalvora

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewFlipper
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import app.core.bundle.UiUtils
import kotlin.jvm.internal.Ref

// previousColor holds the bottom colour of the last background gradient, shared between calls
class NpsSliderListener(private val fragment: ZalvoRaFragment, private val colors: Array<Int>, val previousColor: Ref.IntRef) : SeekBar.OnSeekBarChangeListener {

    /**
     * Runs on every progress change; it does nothing once the fragment has lost its context.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fragment.context == null) return
        // The progress value picks a colour resource from colors, so the labels, inner thumb and
        // bar all share one tint for each rating.
        val color = ContextCompat.getColor(this.fragment.context!!, this.colors[progress])
        val previousSelectedRating = this.fragment.selectedRating
        // Labels only change when the rating really changes. Moving from 3 to 7 shrinks label 3
        // and turns it grey, then grows label 7 and tints it with colors[7].
        if (this.fragment.context != null && previousSelectedRating != progress) {
            val tvRates = arrayOf(
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_0),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_1),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_2),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_3),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_4),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_5),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_6),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_7),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_8),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_9),
                    this.fragment.requireView().findViewById<CustomTextView>(R.id.tv_rate_10))
            val scaleUpAnimation = AnimationUtils.loadAnimation(this.fragment.context!!, R.anim.scale_up_bottom)
            val scaleDownAnimation = AnimationUtils.loadAnimation(this.fragment.context!!, R.anim.scale_down_bottom)
            val greyColor = ContextCompat.getColor(this.fragment.context!!, R.color.text_dark_grey)
            // Clears any running scale on every label so that a quick drag does not leave several
            // labels mid-animation.
            for (i in 0..10) {
                tvRates[i].clearAnimation()
            }
            // A value of -1 means no rating was chosen yet, so there is no old label to shrink.
            if (previousSelectedRating != -1) {
                tvRates[previousSelectedRating].startAnimation(scaleDownAnimation)
                tvRates[previousSelectedRating].setTextColor(greyColor)
            }
            tvRates[progress].startAnimation(scaleUpAnimation)
            tvRates[progress].setTextColor(color)
        }
        val iconDots = arrayOf(
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_0),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_1),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_2),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_3),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_4),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_5),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_6),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_7),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_8),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_9),
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_point_10))
        val ivInnerThumb = this.fragment.requireView().findViewById<ImageView>(R.id.iv_progress_inner_thumb)
        // This is the offset that centres a thumb over a dot. With a thumb 40 px wide and a dot 10
        // px wide, dx is 15, so the thumb's left edge sits 15 px left of the dot's left edge.
        val dxInnerView = (ivInnerThumb.width - iconDots[0].width) / 2
        val ivOuterThumb = this.fragment.requireView().findViewById<ImageView>(R.id.iv_progress_outer_thumb)
        val dxOuterView = (ivOuterThumb.width - iconDots[0].width) / 2
        ivOuterThumb.x = iconDots[progress].x - dxOuterView
        ivOuterThumb.visibility = View.VISIBLE
        ivInnerThumb.x = iconDots[progress].x - dxInnerView
        ivInnerThumb.setColorFilter(color)
        ivInnerThumb.visibility = View.VISIBLE
        val ivProgress = this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_progress)
        (ivProgress.layoutParams as LinearLayout.LayoutParams).weight = progress.toFloat()
        ivProgress.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        ivProgress.requestLayout()
        // This is updated last, so the next call compares against the rating shown before it.
        this.fragment.selectedRating = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Called when the finger lifts. It needs a context, an activity and the seek bar, and returns
     * early without any of them.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (this.fragment.context == null || this.fragment.activity == null || seekBar == null) return
        // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even when the user has turned
        // haptic feedback off.
        this.fragment.activity!!.window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        val color = ContextCompat.getColor(this.fragment.context!!, this.colors[seekBar.progress])
        // Despite its name, this holds the rating just released on, and it selects the icon below.
        val previousSelectedRating = seekBar.progress
        if (this.fragment.context != null) {
            val icons = arrayOf(
                    R.drawable.ic_nps_0,
                    R.drawable.ic_nps_1,
                    R.drawable.ic_nps_2,
                    R.drawable.ic_nps_3,
                    R.drawable.ic_nps_4,
                    R.drawable.ic_nps_5,
                    R.drawable.ic_nps_6,
                    R.drawable.ic_nps_7,
                    R.drawable.ic_nps_8,
                    R.drawable.ic_nps_9,
                    R.drawable.ic_nps_10)
            val iconServerSide = AppCompatResources.getDrawable(this.fragment.context!!, icons[previousSelectedRating])
            val vfEmotion = this.fragment.requireView().findViewById<ViewFlipper>(R.id.vf_emotion)
            val indexEmotion = vfEmotion.displayedChild
            val ivSparkle = this.fragment.requireView().findViewById<ImageView>(R.id.iv_sparkle)
            ivSparkle.visibility = View.VISIBLE
            val tvQuestionMark = this.fragment.requireView().findViewById<TextView>(R.id.tv_question_mark)
            tvQuestionMark.visibility = View.GONE
            // The new icon goes into the image that is not showing. When child 0 is displayed,
            // iv_emotion_1 gets it, and showNext then reveals it.
            if (indexEmotion == 0) {
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_emotion_1).setImageDrawable(iconServerSide)
            }else {
                this.fragment.requireView().findViewById<AppCompatImageView>(R.id.iv_emotion_0).setImageDrawable(iconServerSide)
            }
            this.fragment.requireView().findViewById<ViewFlipper>(R.id.vf_emotion).showNext()
            // The shadow flipper is advanced together with the face flipper so that both show the
            // same child.
            this.fragment.requireView().findViewById<ViewFlipper>(R.id.vf_emotion_shadow).showNext()
        }

        // This is read before previousColor is overwritten at the end, so it holds the colour left
        // by the last release.
        val oldColor = this.previousColor.element
        val fragmentBackground = seekBar.progress
        if (this.fragment.context != null) {
            val normalColor = ContextCompat.getColor(this.fragment.context!!, R.color.white)
            // The animator runs from white to white over 2048 ms. Its values are not used: each
            // frame only reassigns the gradient as the fragment's background.
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), normalColor, normalColor)
            val background = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // The top of the gradient is the previous colour and the bottom is the new one.
                // This is why previousColor stores the bottom colour.
                setColors(intArrayOf(oldColor, color))
            }
            colorAnimation.duration = 2048
            colorAnimation.addUpdateListener {
                // The fragment can lose its context while the animation is still running, so each
                // frame checks it first.
                if (this@NpsSliderListener.fragment.context != null) {
                    this@NpsSliderListener.fragment.requireView().background = background
                }
            }
            colorAnimation.start()
            val vfBottom = this.fragment.requireView().findViewById<ViewFlipper>(R.id.vf_bottom_panel)
            // The bottom panel is advanced only from child 0, so later releases leave it on the
            // panel it already shows.
            if (vfBottom.displayedChild == 0) {
                vfBottom.showNext()
            }
            // Finds the question whose score equals the rating. If several match, the last one
            // sets the header, and if none match, the header keeps its text.
            if (this.fragment.questions.size > fragmentBackground) {
                this.fragment.questions.forEach {
                    if (it.score == fragmentBackground) {
                        val tvReasonHeader = this@NpsSliderListener.fragment.requireView().findViewById<TextView>(R.id.tv_reason_header)
                        tvReasonHeader.text = it.question
                    }
                }
            }
        }
        // Writing this key, whatever its value, stops NpsViewModel.initialize from showing the
        // help again.
        UiUtils.saveBooleanPreference((this.fragment.viewModel as NpsViewModel).userPreferences.preferences, "NEED_SHOW_NPS_HELP", false)
        if (this.fragment.context != null) {
            val bottomButton = this.fragment.requireView().findViewById<MaterialButton>(R.id.bottom_button)
            bottomButton.isClickable = true
            bottomButton.isFocusable = true
            // After the first release the button becomes clickable and its label changes to
            // submit.
            bottomButton.text = bottomButton.resources.getString(R.string.submit)
        }
        // Saved so that the next release's gradient starts from this colour.
        this.previousColor.element = color
    }
}
