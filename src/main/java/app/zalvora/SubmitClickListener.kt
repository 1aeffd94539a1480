/*
 * Handles the Done tap: it puts the tapped button into its spinner state, then submits the ticked
 * reasons with success display requested.
 */
package app.zalvora

import android.view.View
import android.widget.Button

class SubmitClickListener(private val fragment:HappinessReviewFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view must be a Button, or this cast throws.
        fragment.setSubmittingState(fragment.context!!, view as Button, true)
        fragment.submitReasons(true)
    }
}
