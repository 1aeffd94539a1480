/*
 * Shows a dialog from its own layout whose single button dismisses it. When the fragment resumes,
 * the window width is set to match the screen and the height to wrap the content. This is repeated
 * on every resume, after the dialog has been created.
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

class OosDialogFragment: DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.oos_dialog, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The window attributes are fetched, edited, then reassigned, and the reassignment makes
        // the size change take effect. A missing window makes the double-bang throw.
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing is the only effect of this button.
        view.findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
