/*
 * Holds the radio button of one picker row; the adapter sets its text, check state and alpha.
 */
package app.cart.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontRadioButton

class ProductVariantHolder(view: View, itemCount: Int) : RecyclerView.ViewHolder(view) {

    var radioButton: CustomFontRadioButton = view.findViewById(R.id.product_variant)
}
