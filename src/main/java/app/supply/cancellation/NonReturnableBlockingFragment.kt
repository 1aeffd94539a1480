/*
 * Shows a blocking dialog for an item that can't be returned, with one button that closes it. On
 * every resume, the dialog window is stretched to full screen width with wrap-content height. The
 * layout is inflated in onCreateView and the button is wired in onViewCreated, once the view
 * exists.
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

class NonReturnableBlockingFragment: DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.nonreturnable_blocking_fragment, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Changing the copy from attributes does nothing on its own; assigning it back to the
        // window applies the width and height. A dialog without a window throws here.
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap just dismisses; nothing is reported back to the caller.
        view.findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
