/*
 * Turns LiveData updates from the cart screen into UI actions, with one instance per stream and a
 * fixed case number choosing the action. Each case casts the owner to CartDetailActivity and reads
 * or drives its state, such as the wishlist flag, the stored cart response, the view model and its
 * views, so the owner has to be that activity. Most cases read the value as a nullable Boolean and
 * act only on true or on non-null.
 */
package com.o1.shop.ui.activity.cartdetail

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.AppUtils
import app.ui.snackbar.CustomSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textview.MaterialTextView
import com.o1.dash101.R
import com.o1.shop.ui.useraddress.addressList.NewUserAddressActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.cart.CartResponse

/**
 * Observer shared by several LiveData streams of [CartDetailActivity]; [caseId] selects which handler runs.
 */
class CartDetailObserver(private val caseId: Int, private val owner: Any) : Observer<Any> {
    /**
     * The cast of value is made per case, so a value that is not a Boolean throws
     * ClassCastException in every case that casts it.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 ->
                if ((value as Boolean?) == true && (owner as CartDetailActivity).isWishListItemAdded) {
                    val contentView: ViewGroup = owner.findViewById(android.R.id.content)
                    val customView: View = LayoutInflater.from(contentView.context).inflate(R.layout.snackbar_delete_cart_item, contentView, false)
                    CustomSnackbar(contentView, customView, CustomSnackbar.SnackbarContentCallback(customView)).apply {
                        setDuration(BaseTransientBottomBar.LENGTH_LONG)
                        customView.findViewById<View>(R.id.imageCross).setOnClickListener { dismiss() }
                        view.setBackgroundResource(R.color.green_shade_4)
                    }.show()
                }
            1 ->
                if ((value as Boolean?) == true) {
                    // Local receivers registered for "EVENT_WISHLIST_CLICK" learn the item went to
                    // the wishlist before it is taken out of the cart.
                    LocalBroadcastManager.getInstance(owner as CartDetailActivity).sendBroadcast(Intent("EVENT_WISHLIST_CLICK").apply {
                        putExtra("addedToWishList", true)
                    })
                    AppUtils.showShortGreyToast(owner, owner.getString(R.string.added_to_wishlist))
                    // Removal runs only if the activity holds a wishlist cart item; if that is
                    // null, the broadcast and toast still happen.
                    owner.wishListCartItem?.let {
                        owner.viewModel.removeCartItem(it)
                    }
                }
            2 -> {
                if ((value as Boolean?) == true) {
                    (owner as CartDetailActivity).viewModel.fetchCartDetails(owner.isNewUser, false)
                }
            }
            3 -> {
                // Any non-null value opens the address screen, whatever its boolean value.
                val shouldProceed: Boolean? = value as Boolean?
                if (shouldProceed != null) {
                    val response: CartResponse? = (owner as CartDetailActivity).response
                    val intent = Intent(owner, NewUserAddressActivity::class.java)
                    intent.putExtra("IS_FROM_EDIT", false)
                    // Without a stored response, the address screen opens with no "CART" extra.
                    if (response != null) {
                        intent.putExtra("CART", response)
                    }
                    owner.startActivity(intent)
                }
            }
            4 -> {
                // A null value is skipped; any other value must be a Boolean.
                value?.let {
                    (owner as CartDetailActivity).setLoaderVisible(value as Boolean)
                }
            }
            5 -> {
                if (value != null) {
                    // True shows the bar and sets the fetching-customers text; false hides the bar
                    // but leaves the text as it was.
                    if(value as Boolean) {
                        (owner as CartDetailActivity).findViewById<View>(R.id.cart_progress_bar).visibility = View.VISIBLE
                        owner.findViewById<MaterialTextView>(R.id.global_progress_text).text = owner.getString(R.string.fetching_customers)
                    } else {
                        (owner as CartDetailActivity).findViewById<View>(R.id.cart_progress_bar).visibility = View.GONE
                    }
                }
            }
            6 -> {
                // Only false hides the invalid-coupon label; true leaves it as it is.
                if((value as Boolean).not()) {
                    (owner as CartDetailActivity).findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
                }
            }
            else -> throw NullPointerException()
        }
    }
}
