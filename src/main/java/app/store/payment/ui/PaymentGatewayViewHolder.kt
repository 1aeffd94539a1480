/*
 * Shows one payment gateway row and updates it when its data changes. injectComponent builds the
 * row's PaymentGatewayViewModel from the screen component's scheduler, disposable and error
 * mapper, and it takes a lifecycle registry. bindView then observes that model's paymentGateway,
 * so injection has to happen before binding. On each emitted gateway, the observer switches
 * between the integrated layout and the integrate button according to integrationState, then
 * rewires the more and view/edit clicks with that gateway.
 */
package app.store.payment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList
import unnamed.PaymentGatewayClickListener

class PaymentGatewayViewHolder(parent: ViewGroup) :
    BaseViewHolder<StorePaymentGatewaysList, PaymentGatewayViewModel>(R.layout.list_item_store_payment_list, parent) {

    // True while the edit-option card of the integrated gateway is shown.
    @JvmField var bound: Boolean = false

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        viewHolderComponent as ScreenComponent
        viewModel = PaymentGatewayViewModel(
            viewHolderComponent.parentComponent.schedulerProvider(),
            viewHolderComponent.parentComponent.compositeDisposable(),
            viewHolderComponent.parentComponent.networkErrorMapper()
        )
        lifecycleRegistry = viewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        viewModel.paymentGateway.observe(this, object : Observer<StorePaymentGatewaysList> {
            override fun onChanged(paymentGateway: StorePaymentGatewaysList) {

                // The icon is always the payU logo, whatever gateway is bound.
                view.findViewById<ImageView>(R.id.img_payment_gateway_icon)
                    .setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.ic_payu_logo))
                // integrationState is matched, ignoring case, against three string resources.
                // Enabled shows the integrated layout, while disabled and not-activated both show
                // the integrate button with different labels. A state matching none of them leaves
                // the visibilities and label as a previous bind set them.
                if (
                    paymentGateway.integrationState.equals(
                        view.context.getString(R.string.payment_enabled),
                        ignoreCase = true
                    )
                ) {
                    view.findViewById<View>(R.id.layout_integrated).visibility = View.VISIBLE
                    view.findViewById<CustomTextView>(R.id.txt_integrate_payment).visibility = View.GONE
                    // Hidden on every enabled update, so the edit card starts closed after each
                    // change.
                    view.findViewById<View>(R.id.layout_integrated).findViewById<CardView>(R.id.card_view_edit_option).visibility = View.GONE
                } else if (
                    paymentGateway.integrationState.equals(
                        view.context.getString(R.string.payment_disabled),
                        ignoreCase = true
                    )
                ) {
                    view.findViewById<View>(R.id.layout_integrated).visibility = View.GONE
                    view.findViewById<CustomTextView>(R.id.txt_integrate_payment).visibility = View.VISIBLE
                    view.findViewById<CustomTextView>(R.id.txt_integrate_payment).text =
                        view.context.getString(R.string.payment_enable_cap)
                } else if (
                    paymentGateway.integrationState.equals(
                        view.context.getString(R.string.not_activated),
                        ignoreCase = true
                    )
                ) {
                    view.findViewById<View>(R.id.layout_integrated).visibility =
                        View.GONE
                    view.findViewById<CustomTextView>(R.id.txt_integrate_payment)
                        .visibility =
                        View.VISIBLE
                    view.findViewById<CustomTextView>(R.id.txt_integrate_payment).text =
                        view.context.getString(R.string.payment_integration)
                }

                // Both listeners are recreated on every emission so that they carry the latest
                // gateway object. The more icon gets mode 0 and the view/edit text gets mode 1.
                view.findViewById<View>(R.id.layout_integrated).findViewById<ImageView>(R.id.img_more).setOnClickListener(
                    PaymentGatewayClickListener(
                        0, this, paymentGateway
                    )
                )

                view.findViewById<View>(R.id.layout_integrated).findViewById<CustomTextView>(R.id.txt_view_or_edit)
                    .setOnClickListener(
                        PaymentGatewayClickListener(
                            1, this, paymentGateway
                        )
                    )
            }
        })
    }

}
