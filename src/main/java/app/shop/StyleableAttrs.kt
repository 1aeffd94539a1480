/*
 * Republishes the generated R.styleable arrays as static fields; @JvmField lets Java view classes
 * read them as StyleableAttrs fields without a getter. Each value is the same array object as the
 * R field, not a copy, and the indices into it are the matching generated R.styleable attribute
 * constants.
 */
package app.shop

import com.o1.dash101.R

/**
 * The attribute-id arrays the custom views read with obtainStyledAttributes; each view reads the
 * values by index in the order of its declare-styleable in res/values/attrs.xml.
 */
object StyleableAttrs {
    /**
     * Field names match the declare-styleable names exactly, in either case, because the generated
     * fields carry those names.
     */
    @JvmField val drawableViewAttrs: IntArray = R.styleable.drawableViewAttrs
    @JvmField val CustomTextView: IntArray = R.styleable.CustomTextView
    @JvmField val customFontAttrs: IntArray = R.styleable.customFontAttrs
    @JvmField val CenteredButton: IntArray = R.styleable.CenteredButton
    @JvmField val HideableInputLayout: IntArray = R.styleable.HideableInputLayout
    @JvmField val SlantView: IntArray = R.styleable.SlantView
    @JvmField val colorIconViewAttrs: IntArray = R.styleable.colorIconViewAttrs
    @JvmField val hintedEditTextAttrs: IntArray = R.styleable.hintedEditTextAttrs
    @JvmField val recyclerViewAttrs: IntArray = R.styleable.recyclerViewAttrs
    @JvmField val CustomRatingView: IntArray = R.styleable.CustomRatingView
    @JvmField val ShipmentSuccessNextStepsView: IntArray = R.styleable.ShipmentSuccessNextStepsView
    @JvmField val countDownTimerAttrs: IntArray = R.styleable.countDownTimerAttrs
    @JvmField val countDownTimerView: IntArray = R.styleable.countDownTimerView
    @JvmField val TIMER_UTILS: IntArray = R.styleable.TIMER_UTILS
    @JvmField val DEAL_COUNT_DOWN_TIMER: IntArray = R.styleable.DEAL_COUNT_DOWN_TIMER
}
