/*
 * Passes the visual cue forward in one-character-per-box code entry. Once the watched field holds
 * exactly one character, resetEditTextBackground is called on it and highlightEditText on the
 * following field.
 */
package app.payment.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.factory.highlightEditText
import app.factory.resetEditTextBackground

class OtpAdvanceThirdWatcher(private val current: EditText, private val next: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Only a length of exactly one triggers the hand-off. Clearing the box to length zero does
        // nothing here.
        if (s!!.length == 1) {
            current.resetEditTextBackground()
            next.highlightEditText()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
