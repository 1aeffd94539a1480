/*
 * Shows a full-screen dialog with a caller-supplied title and description and two actions: one
 * opens the premium features list and closes the dialog, and the other only closes it. The caller
 * sets title and description on the instance before the view is created. onCreateView copies them
 * into the text views once, then wires both actions to one listener class that branches on an
 * action code.
 */
package app.store.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.o1.dash101.R
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView

class SeoSubscriptionDialog : DialogFragment() {
    var title = ""
    var description = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_seo_subcription_check, container, false)
        val title = root.findViewById<CustomTextView>(R.id.text_view_domain_title)
        // The local val title shadows the property, so the property is read through this.
        title.text = this.title
        val description = root.findViewById<CustomTextView>(R.id.text_view_domain_description)
        description.text = this.description
        root.findViewById<CustomFontButton>(R.id.btn_activate_now)
            .setOnClickListener(DialogClickListener(0, this))
        root.findViewById<CustomTextView>(R.id.txt_activate_later)
            .setOnClickListener(DialogClickListener(1, this))
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // actionType 0 opens the premium features list, 1 only closes the dialog
    class DialogClickListener(val actionType: Int, val fragment: SeoSubscriptionDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            when (actionType) {
                0 -> {
                    fragment.startActivity(PremiumFeaturesListActivity.createIntent(fragment.requireActivity()))
                    fragment.dialog?.dismiss()
                }
                1 -> {
                    fragment.dialog?.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
