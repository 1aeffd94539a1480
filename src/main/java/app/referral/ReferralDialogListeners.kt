/*
 * Small listeners for the referral dialogs. Each holds the ReferAndEarnFragment and works through
 * its dialog, view model and helper methods instead of keeping state of its own.
 */
package app.referral

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R

/** "Got it" on the submission-success dialog: closes it. */
class HideReferralListener(private val fragment: ReferAndEarnFragment, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismisses only while the fragment is still added, so a click after it has left its
        // activity does nothing.
        if (fragment.isAdded) dialog.dismiss()
    }
}

/**
 * Typing in the enter-code dialog after a refused code: the note replaces the error and submit is
 * enabled again.
 */
class ReferralCodeWatcher(private val fragment: ReferAndEarnFragment) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(text: Editable?) {
        fragment.showNoteHideError()
        // This runs on every text change, including clearing the field, so the submit button
        // always returns to full opacity and is enabled.
        fragment.dialog.findViewById<MaterialButton>(R.id.buttonSubmitReferralCode).apply {
            alpha = 1f
            isEnabled = true
            isClickable = true
        }
    }
}

/** Submit in the enter-code dialog: keeps the code for the success event and sends it. */
class SubmitReferralClickListener(private val fragment: ReferAndEarnFragment, private val codeInput: EditText) : View.OnClickListener {
    override fun onClick(view: View?) {
        val code = codeInput.text.toString().trim()
        // Input of only spaces trims to empty and is ignored; nothing is stored or sent.
        if (code.isEmpty()) return
        fragment.referralCode = code
        fragment.viewModel.submitReferralCode(code)
    }
}

/** Cancel in the enter-code dialog. */
class DismissDialogListener(private val fragment: ReferAndEarnFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dialog.dismiss()
    }
}
