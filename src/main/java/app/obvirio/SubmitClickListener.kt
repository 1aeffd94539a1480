/*
 * Bottom button handler: shows the loading label first, then collects and submits the ticked
 * options with isLoading set to true.
 */
package app.obvirio

import android.view.View
import android.widget.Button

class SubmitClickListener(private val fragment: ObviRioScoreReasonFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        ObviRioScoreReasonFragment.setSubmitButtonState(
            fragment,
            fragment.context!!,
            view as Button,
            true
        )
        fragment.submitSelectedOptions(true)
    }
}
