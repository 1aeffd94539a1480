/*
 * Shows a full-screen dialog whose title and messages are chosen by the name of the screen that
 * opened it, and reports its dismissal to a StoreWhitelistedDialogListener. newInstance stores the
 * source in the arguments bundle and keeps the listener in a field. onCreate reads the source back
 * and, when the field is empty, looks for a listener on the host activity or its fragments. The OK
 * button dismisses the dialog through StoreWhitelistedDismissListener, and onDismiss then calls
 * onDismissed.
 */
package app.telrotia

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.core.bundle.UiUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class StoreWhitelistedDialog : DialogFragment()
{
    /**
     * Name of the opening screen, read from the arguments; null or an unmatched name leaves all
     * texts and visibilities as inflated.
     */
    private var source: String? = null
    /**
     * Held only in memory, unlike source, which survives in the arguments bundle.
     */
    private var listener: StoreWhitelistedDialogListener? = null

    companion object
    {
        fun newInstance(source: String?, listener: StoreWhitelistedDialogListener): StoreWhitelistedDialog
        {
            val fragment = StoreWhitelistedDialog()
            // Fragment arguments are restored with the fragment, so the source is still known
            // after recreation.
            fragment.arguments = Bundle().apply { putString("source", source) }
            fragment.listener = listener

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        source = arguments?.getString("source")
        if(listener == null)
        {
            // After a recreation the listener is the activity that showed the dialog, or the
            // screen fragment that stands beside it on the activity's fragment manager.
            listener = activity as? StoreWhitelistedDialogListener
                ?: activity?.supportFragmentManager?.fragments?.firstOrNull { it is StoreWhitelistedDialogListener } as? StoreWhitelistedDialogListener
        }

        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.dialog_is_store_whitelisted, container, false)
        if(view != null)
        {
            // Title, message and duration visibility depend on the screen that opened the dialog
            when(source)
            {
                "DashboardFragment" -> {
                    (UiUtils.setTextAndFindSecondView(view.findViewById<CustomTextView>(R.id.txt_store_whitelisted_title), "txt_store_whitelisted_title", view, R.string.kyc_in_progress, R.id.txt_store_whitelisted_kyc) as CustomTextView).let {
                        (UiUtils.setTextAndFindSecondView(it, "txt_store_whitelisted_kyc", view, R.string.kyc_progress_description, R.id.txt_store_whitelisted_kyc_duration) as CustomTextView).let {
                            // The dashboard hides the duration text; the shipment and credits
                            // screens show it.
                            it.visibility = View.GONE
                        }
                    }
                }
                "DirectShipmentActivity" -> {
                    (UiUtils.setTextAndFindSecondView(view.findViewById<CustomTextView>(R.id.txt_store_whitelisted_title), "txt_store_whitelisted_title", view, R.string.kyc_pending, R.id.txt_store_whitelisted_kyc) as CustomTextView).let {
                        (UiUtils.setTextAndFindSecondView(it, "txt_store_whitelisted_kyc", view, R.string.store_whitelisted_ship_order_msg, R.id.txt_store_whitelisted_kyc_duration) as CustomTextView).let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
                "BelvoDexActivity" -> {
                    (UiUtils.setTextAndFindSecondView(view.findViewById<CustomTextView>(R.id.txt_store_whitelisted_title), "txt_store_whitelisted_title", view, R.string.kyc_pending, R.id.txt_store_whitelisted_kyc) as CustomTextView).let {
                        (UiUtils.setTextAndFindSecondView(it, "txt_store_whitelisted_kyc", view, R.string.store_whitelisted_credits_msg, R.id.txt_store_whitelisted_kyc_duration) as CustomTextView).let {
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }

            view.findViewById<CustomTextView>(R.id.txt_store_whitelisted_ok).let {
                // A click only dismisses; the listener is told from onDismiss, so it hears every
                // dismissal, not only the button's.
                it.setOnClickListener(StoreWhitelistedDismissListener(this))
            }
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When no listener was found, the dismissal is not reported.
        listener?.onDismissed()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
