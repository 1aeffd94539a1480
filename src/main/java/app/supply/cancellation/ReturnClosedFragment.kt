/*
 * Shows a dialog that can't be cancelled, with a title and message supplied through newInstance,
 * and bolds the phrase "5 days" wherever it first appears in the message. The texts are stored in
 * the fragment arguments and read back through getters when the view is built. The fragment
 * therefore has to be created with newInstance before it is shown. The one button is the only way
 * to close it, and on resume the window is made full width with wrap-content height.
 */
package app.supply.cancellation

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.o1.dash101.R

class ReturnClosedFragment: DialogFragment() {

    companion object {
        /** The title and message go into the arguments, so a re-created dialog still shows them. */
        @JvmStatic
        fun newInstance(notReturnableErrorTitle: String, notReturnableErrorMessage: String) = ReturnClosedFragment().apply {
            arguments = Bundle().apply {
                putString("TITLE", notReturnableErrorTitle)
                putString("MESSAGE", notReturnableErrorMessage)
            }
        }
    }

    /**
     * Each getter reads the arguments on every access. requireArguments throws if the fragment was
     * created without arguments, and a missing key gives an empty string.
     */
    private val notReturnableErrorTitle: String get() = requireArguments().getString("TITLE") ?: ""
    private val notReturnableErrorMessage: String get() = requireArguments().getString("MESSAGE") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.return_closed_fragment, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The attributes are edited and then assigned back, because the reassignment is what
        // resizes the window.
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping outside and pressing back both leave the dialog open, so the button below is the
        // only way out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        view.findViewById<TextView>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        // Show the "5 days" part of the message in bold
        var message = SpannableStringBuilder(notReturnableErrorMessage)
        if(message.contains("5 days")) {
            message = SpannableStringBuilder(message)
            // The span is six characters long, the length of "5 days". For "Return within 5 days",
            // indexOf gives 14, so the bold range is 14 to 20 with the end exclusive. Only the
            // first occurrence is bolded.
            message.setSpan(StyleSpan(Typeface.BOLD), message.indexOf("5 days"), message.indexOf("5 days") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        view.findViewById<TextView>(R.id.returnOrderDialogTitle).let {
            it.text = notReturnableErrorTitle
        }

        view.findViewById<TextView>(R.id.returnOrderDialogDescription).let {
            it.text = message
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
