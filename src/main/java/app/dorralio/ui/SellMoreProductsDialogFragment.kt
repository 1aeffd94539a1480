/*
 * Shows a full-screen sell-more-products dialog. onCreate applies the full-screen style, and
 * onCreateView inflates the layout, puts the wallet bag drawable on the title through
 * AppUtils.setDrawableAt, and makes the cancel image dismiss the dialog.
 */
package app.dorralio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class SellMoreProductsDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, or it does not take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_virtual_wallet_sell_more_products, container, false)

        val imgSellProductCancel : View = view.findViewById(R.id.img_sell_product_cancel)
        AppUtils.setDrawableAt(view.findViewById<CustomTextView>(R.id.sell_products_title),R.drawable.ic_wallet_bag,activity, 1)
        imgSellProductCancel.setOnClickListener {
            // dialog is null when the fragment is not shown as a dialog, and then the click does
            // nothing.
            dialog?.dismiss()
        }
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
