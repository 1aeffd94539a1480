/*
 * Reacts to the credits checkbox by rewriting the coupon subtitle for new users. When the box is
 * checked, the subtitle is built from the cart's total available credits. When it is unchecked,
 * maxDiscount fills both value slots.
 */
package app.cart.adapter

import android.widget.CompoundButton
import app.util.AppUtils
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class CreditsCheckedListener(private val owner : CartDetailActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(cb: CompoundButton, isChecked: Boolean) {
        if (owner.isNewUser)
            owner.couponSubtitleView?.text = if (isChecked)
                AppUtils.getPaymentSubtitle(owner, owner.viewModel.cartResponse.value?.data?.totalCreditsAvailable, owner.maxDiscount, owner.isNewUser)
            else AppUtils.getPaymentSubtitle(owner, owner.maxDiscount, owner.maxDiscount, owner.isNewUser)
        else
            AppUtils.getPaymentSubtitle(owner, owner.discountPercentage, owner.maxDiscount, owner.isNewUser)
    }
}
