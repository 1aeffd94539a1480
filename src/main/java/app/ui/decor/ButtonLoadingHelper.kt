/*
 * Builds button labels that can show a spinner: createProgressDrawable makes a white circular
 * progress drawable that redraws the given button, and buildLabel places that drawable after the
 * first string or returns the second string alone.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.widget.Button
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class ButtonLoadingHelper(context: Context) {

  private var mContext: Context = context
  private var resourceContext: Context = context

  fun createProgressDrawable(bottomButton: Button): CircularProgressDrawable {
    val drawable =
      CircularProgressDrawable(
        mContext
      )
    drawable.setStyle(CircularProgressDrawable.DEFAULT)
    drawable.setColorSchemeColors(Color.WHITE)
    // Radius plus stroke width is truncated before doubling, e.g. 7.5 + 2.5 gives 10, so the
    // bounds are 20 by 20.
    var diameter =
      (drawable.centerRadius + drawable.strokeWidth).toInt()

    diameter *= 2
    drawable.setBounds(0, 0, diameter, diameter)

    drawable.callback =
      ButtonInvalidateCallback(
        bottomButton
      )
    return drawable
  }

  fun buildLabel(@StringRes stringId: Int,  @StringRes endStringId:Int, progressDrawable: CircularProgressDrawable, shouldShowLoading: Boolean)
      : CharSequence {
    return if (shouldShowLoading) {
      // The trailing space is the character the span replaces, so the drawable follows the text
      // with a 20 px gap.
      SpannableString(mContext.resources.getString(stringId) + " ").apply {
        setSpan(CenteredImageSpan(
          progressDrawable, 20
        ), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    } else {
      mContext.resources.getString(endStringId)
    }
  }
}
