/*
 * Shows one credit coupon row in the cart and can shake it when a refresh event arrives. Binding
 * hides the title and subtitle from UxCam recording, subscribes shakeCoupon to
 * CartDetailActivity.refreshEvent, and shows each coupon model's title through
 * CreditCouponTitleObserver. markDestroyed removes that subscription again. bindView reads the
 * viewModel that injectComponent assigns, so injection has to happen first.
 */
package app.cart.adapter

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import app.analytics.UxCamTracker
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.CreditCouponModel

class CreditCouponViewHolder constructor(
    parent: ViewGroup
) : BaseViewHolder<CreditCouponModel, CreditCouponViewModel>(
    R.layout.list_item_credit_coupon, parent
) {

    /**
     * Checked before each shake; while it stays false, every refresh event on the first row starts
     * a shake.
     */
    var hasShaken = false


    override fun markDestroyed() {
        // A fresh ::shakeCoupon reference can be removed when refreshEvent matches by equals,
        // because Kotlin bound references to the same method on the same holder compare equal.
        CartDetailActivity.refreshEvent.remove(::shakeCoupon)
        super.markDestroyed()
    }

    // Only the first coupon in the list is animated
    private fun shakeCoupon(unit: Unit) {
        // Rows other than position 0 ignore the event; for example, a refresh while this holder
        // sits at layoutPosition 2 does nothing.
        if (!hasShaken && layoutPosition == 0) {
            val shake: Animation =
                AnimationUtils.loadAnimation(itemView.context, R.anim.shake_it)
            // Handler() uses the calling thread's Looper, so the shake starts on a later pass of
            // that loop rather than inside the event dispatch.
            Handler().post(CouponShakeRunnable(this, shake))
        }
    }

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // Throws ClassCastException if the component passed in is not a ScreenComponent.
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel =
            CreditCouponViewModel(
                screenComponent.parentComponent.schedulerProvider(),
                screenComponent.parentComponent.compositeDisposable(),
                screenComponent.parentComponent.networkHelper()
            )
        lifecycleRegistry = (screenComponent.lifecycleRegistryProvider.get())
    }

    override fun bindView(view: View) {
        UxCamTracker.occludeSensitiveViews(
            view.findViewById<CustomTextView>(R.id.tvCreditCouponTitle),
            view.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle)
        )
        CartDetailActivity.refreshEvent.add(::shakeCoupon)
        viewModel.dataLiveData.observe(this, CreditCouponTitleObserver(view))
    }

    class CreditCouponTitleObserver(val parentView: View) : Observer<CreditCouponModel?> {
        override fun onChanged(t: CreditCouponModel?) {
            parentView.findViewById<CustomTextView>(R.id.tvCreditCouponTitle).apply {
                text = t?.title
            }
        }
    }

}
