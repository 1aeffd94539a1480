/*
 * View holder for one payment option row in the cart, with one of two layouts chosen by isNewUser
 * at construction. injectComponent builds the row's PaymentOptionListViewModel from the screen
 * component's shared scheduler, disposable and error mapper, and bindView reads that view model.
 * bindView observes paymentModel with the holder as lifecycle owner, then sets the title and an
 * icon picked from the title text.
 */
package app.cart.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.analytics.UxCamTracker
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.inventory.widgets.getDrawable
import app.inventory.widgets.drawableStart
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.cart.CartPaymentModel

class PaymentOptionHolder(parent: ViewGroup, private val isNewUser: Boolean) : BaseViewHolder<CartPaymentModel, PaymentOptionListViewModel>(
        if (isNewUser) R.layout.list_item_payment_on_cart_new_user else R.layout.list_item_payment_on_cart
        , parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // Throws ClassCastException if the component is not a ScreenComponent.
        val component = viewHolderComponent as ScreenComponent
        viewModel = PaymentOptionListViewModel(component.parentComponent.schedulerProvider,
                component.parentComponent.compositeDisposable, component.parentComponent.networkErrorMapper)
        lifecycleRegistry = component.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {

        UxCamTracker.occludeSensitiveViews(view.findViewById<CustomTextView>(R.id.payment_option_title))

        viewModel.paymentModel.observe(this, Observer<CartPaymentModel> {

            // New-user rows put the icon on the radio button as a start drawable; other rows use a
            // separate ImageView.
            if (isNewUser) {
                val radioButton = view.findViewById<CustomFontRadioButton>(R.id.payment_option_radio_button)

                radioButton.drawableStart = AppUtils.getCompatDrawable(
                        when(it?.title) {"Online" -> R.drawable.ic_online_payment
                            else -> R.drawable.ic_cod
                        }
                        , radioButton.context)

                view.findViewById<CustomTextView>(R.id.payment_option_title)?.text = it?.title
            } else {

                view.findViewById<CustomTextView>(R.id.tvPaymentOptionTitle).text = it?.title
                view.findViewById<ImageView>(R.id.ivPaymentOption).setImageDrawable(
                        getDrawable(view.context,
                        when(it?.title) {"PayTM" -> R.drawable.ic_paytm
                            "Online payment" -> R.drawable.ic_online_payment
                            else -> R.drawable.ic_cod}
                ))
            }
        })
    }
}
