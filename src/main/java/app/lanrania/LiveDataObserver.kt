/*
 * One observer class serves both LanraNiaFragment LiveData streams, and position picks the
 * behaviour for each instance. Every value is cast to Boolean?, so both streams must carry Boolean
 * values.
 */
package app.lanrania

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.factory.addFragment
import app.factory.replaceFragment
import com.o1.dash101.R

// position 0 drives the loader, position 1 shows the submission result
internal class LiveDataObserver<T>(
    private val position: Int,
    private val lanraNiaFragment: LanraNiaFragment
) :
    Observer<T> {

    override fun onChanged(t: T?) {
        when (position) {
            0 -> {
                // A null value is ignored, leaving the loader as it is.
                val shouldShow = t as Boolean?
                if (shouldShow != null) {
                    lanraNiaFragment.requireView().findViewById<FrameLayout>(R.id.ceo_loader).visibility =
                        (if (shouldShow) View.VISIBLE else View.GONE)
                }
            }

            1 -> {
                val submitSucess = t as Boolean?

                if (submitSucess != null && submitSucess) {
                    // Success goes through replaceFragment into ceo_desk_fragment_container with
                    // the tag SUCCESS.
                    lanraNiaFragment.requireActivity().replaceFragment(
                        R.id.ceo_desk_fragment_container,
                        LanraNiaResultFragment().apply { success = true },
                        "SUCCESS"
                    )
                } else {
                    // Any other value, false or null, goes through addFragment with the tag
                    // FAILED. A failure screen is therefore built each time isDone emits a value
                    // that is not true.
                    lanraNiaFragment.requireActivity().addFragment(
                        R.id.ceo_desk_fragment_container,
                        LanraNiaResultFragment().apply { success = false },
                        "FAILED"
                    )
                }
            }

            else -> throw NullPointerException()
        }
    }
}
