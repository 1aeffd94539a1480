/*
 * Shows a blocking dialog built from its own layout, with one button that only dismisses it. Each
 * time the fragment resumes, the dialog window is widened to the full screen width and its height
 * wraps the content. The resize waits until onResume because the dialog and its window exist by
 * then.
 */
package app.supply.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.o1.dash101.R

class CancellationBlockingFragment: DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.variant_cancellation_blocking_fragment, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The attributes are read, changed and then written back through the setter, which is what
        // applies the new size to the window. The double-bang throws if the dialog has no window.
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This button is the only action on the dialog, and it only closes it.
        view.findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
