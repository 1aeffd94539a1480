/*
 * Shows or hides one of two progress bars from a Boolean LiveData value: variant 0 drives the
 * action centre bar, 1 the header bar, and any other variant does nothing.
 */
package app.welrorel.ui

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.o1.dash101.R

class ProgressVisibilityObserver<T>(private val variant: Int, private val fragment: WelroRelFragment) : Observer<T> {
    override fun onChanged(t: T) {
        when (variant) {
            // A null value leaves the bar as it is; requireView throws if the fragment has no
            // view.
            0 -> (t as Boolean?)?.let {
                        fragment.requireView().findViewById<ProgressBar>(R.id.action_centre_progress_bar).visibility = if (!it) View.GONE else View.VISIBLE
                    }
            1 -> (t as Boolean?)?.let {
                        fragment.requireView().findViewById<ProgressBar>(R.id.ac_header_layout_progress_bar).visibility = if (!it) View.GONE else View.VISIBLE
                    }
        }
    }
}
