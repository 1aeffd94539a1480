/*
 * Enables the dialog's submit button and gives it full colour only while the typed text has
 * non-whitespace content; only onTextChanged acts.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.o1.dash101.R

class SubmitButtonTextWatcher(private val dialog: RatingFeedbackDialog, private val submitButton: TextView) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * A null sequence becomes "null" through toString and so enables the button. Whitespace-only
     * input such as "  " trims to empty and disables it.
     */
    override fun onTextChanged(str: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (str.toString().trim().isNotEmpty()){
            submitButton.isClickable = true
            submitButton.isEnabled = true
            submitButton.setTextColor(ContextCompat.getColor(dialog.context, R.color.bright_blue))
        } else {
            submitButton.isClickable = false
            submitButton.isEnabled = false
            submitButton.setTextColor(ContextCompat.getColor(dialog.context, R.color.bright_blue_opacity))
        }
    }
}
