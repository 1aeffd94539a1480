/*
 * On click, tracks the fixed reason id with empty feedback text, then dismisses the dialog.
 */
package app.feedback

import android.view.View

class ReasonClickListener (private val dialog: RatingFeedbackDialog, private val reasonId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.trackFeedback(reasonId, "")
        dialog.dismiss()
    }
}
