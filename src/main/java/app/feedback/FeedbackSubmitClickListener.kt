/*
 * On click, passes the fixed reason id and the edit text's trimmed contents to the dialog's
 * trackFeedback, then dismisses the dialog.
 */
package app.feedback

import android.view.View
import android.widget.TextView

class FeedbackSubmitClickListener(private val dialog: RatingFeedbackDialog, private val reasonId: Int,
                                  private val feedbackEditText: TextView) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dialog.trackFeedback(reasonId, feedbackEditText.text.toString().trim())
        dialog.dismiss()
    }
}
