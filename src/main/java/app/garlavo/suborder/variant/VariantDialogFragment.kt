/*
 * Shows a full-width dialog with a spinner of variant descriptions taken from the "variants"
 * argument, headed by a "Select" placeholder. On continue, the chosen description is matched back
 * to a Variant, which is stored in selectedVariant and passed to selectListener before the dialog
 * closes; cancel just closes it. The spinner listener only recolours the shown text to mark
 * whether the placeholder is chosen.
 */
package app.garlavo.suborder.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.o1.dash101.R
import android.widget.AdapterView

class VariantDialogFragment : DialogFragment() {

    var selectedVariant: Variant? = null
    var selectListener: VariantSelectListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.variant_dialog_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Stretches the window to full width with height following content; the dialog and its
        // window must exist here or the !! throws.
        val params = dialog?.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cancelButton = view.findViewById<TextView>(R.id.cancelButton)
        cancelButton.setOnClickListener {
            dismiss()
        }

        val variantList: ArrayList<Variant>? = arguments?.getParcelableArrayList("variants")
        val variantNames = ArrayList<String>()
        // Position 0 is the placeholder, so spinner positions run one ahead of variantList
        // indices.
        variantNames.add("Select")
        variantList?.map { variantNames.add(it.variantDescription) }

        // Initializing an ArrayAdapter
        val adapter = ArrayAdapter(view.context, R.layout.variant_dialog_simple_spinner_item, variantNames)
        val spinner = view.findViewById<Spinner>(R.id.spinner)
        spinner.adapter = adapter

        spinner.onItemSelectedListener = VariantSpinnerItemSelectedListener()

        val continueButton = view.findViewById<TextView>(R.id.continueButton)
        continueButton.setOnClickListener {
            // Matches by description text, not position: with duplicate descriptions the last
            // match wins, and picking "Select" matches nothing unless a variant is described that
            // way.
            variantList?.map {
                if (it.variantDescription == spinner.selectedItem.toString()) {
                    this.selectedVariant = it
                }
            }

            // The listener is only called when a variant has been set; the dialog closes either
            // way.
            selectedVariant?.let {
                selectListener?.onVariantSelected(it)
            }

            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class VariantSpinnerItemSelectedListener: AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            if (view is TextView) {
                // Grey text for the placeholder at position 0, normal body colour for any real
                // variant.
                if (position == 0) {
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.warm_grey_3))
                } else view.setTextColor(ContextCompat.getColor(view.context, R.color.body_text_o1))
            }
        }

    }

    interface VariantSelectListener {
        fun onVariantSelected(variant: Variant)
    }

}
