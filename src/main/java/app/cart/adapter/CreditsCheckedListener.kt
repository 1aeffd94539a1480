package app.cart.adapter

import android.widget.CompoundButton
import app.util.AppUtils
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class CreditsCheckedListener(private val owner : CartDetailActivity.CreditsOwner) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(cb: CompoundButton, isChecked: Boolean) {
        // For new users, checking credits shows the subtitle built from total available credits,
        // unchecking uses maxDiscount. For other users the subtitle is computed but never
        // assigned.
        if (owner.activity.isNewUser)
            owner.activity.couponSubtitleView?.text = if (isChecked)
                AppUtils.getPaymentSubtitle(owner.activity, owner.activity.cartResponse?.totalCreditsAvailable, owner.activity.maxDiscount, owner.activity.isNewUser)
            else AppUtils.getPaymentSubtitle(owner.activity, owner.activity.maxDiscount, owner.activity.maxDiscount, owner.activity.isNewUser)
        else
            AppUtils.getPaymentSubtitle(owner.activity, owner.activity.discountPercentage, owner.activity.maxDiscount, owner.activity.isNewUser)
    }
}
