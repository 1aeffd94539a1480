/*
 * Binds one SupplySuborder, delivered through the view model's LiveData, onto a card showing order
 * status, margin, customer-contact actions, a tracking timeline, product info and a star rating
 * row. injectComponent has to run first, because it assigns the viewModel and lifecycleRegistry
 * that bindView reads. bindView then registers a single observer that rebinds the whole card on
 * every emission. Clicks go to listener objects that get the holder, the order and the on-hold
 * flag. Star taps call the companion's openRatingScreen, which starts the rating screen for a
 * result using the holder's requestCode.
 */
package app.supply.orders.suborder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.inventory.widgets.drawableEnd
import app.inventory.widgets.drawableStart
import app.ui.adapter.TrackingTimelineBinder
import app.ui.base.BaseViewHolder
import app.util.AppConfig
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import com.melvevia.client.remote.response.garlaVo.TrackingOrderStatus
import unnamed.SupplySuborderClickListener
import unnamed.SupplySuborderProductClickListener
import kotlinx.android.synthetic.main.supply_suborder_item_adapter.*
import kotlinx.android.synthetic.main.supply_suborder_item_adapter.view.*

class SupplySuborderViewHolder(parent: ViewGroup, val onItemClick: ((Int, SupplySuborder) -> Unit)?) : BaseViewHolder<SupplySuborder, SuborderItemViewModel>(R.layout.supply_suborder_item_adapter, parent) {

    // Copied onto every emitted order before binding, so it must be set on the holder before data
    // arrives; until then orders get the empty default.
    var tabName: String = ""
    // Passed to startActivityForResult in openRatingScreen, so the rating screen's result returns
    // to the hosting Activity under this code.
    private val requestCode = 403
    var displayText = ""

    // The cast throws ClassCastException if the component is not a ScreenComponent. The view model
    // is built from the parent component's scheduler provider, composite disposable and network
    // error mapper.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val injectComponent = viewHolderComponent as ScreenComponent
        viewModel = SuborderItemViewModel(
            injectComponent.parentComponent.schedulerProvider,
            injectComponent.parentComponent.compositeDisposable,
            injectComponent.parentComponent.networkErrorMapper)
        lifecycleRegistry = injectComponent.lifecycleRegistryProvider.get()
    }

    // The observer uses the holder itself as lifecycle owner, backed by lifecycleRegistry. Each
    // branch below sets both the shown and the hidden state, so a recycled card never keeps
    // visibility, text or icons from the previous order.
    override fun bindView(view: View) {
       viewModel.dataLiveData.observe(this, Observer { order ->
            order.tabName = tabName

            view.suborderCard.setBackgroundResource(R.color.white)
            // A non-null holdOrderInfo marks the order as on hold; the same test feeds isOnHold
            // below.
            order.holdOrderInfo?.let {
                view.hold_order_side_view.visibility = View.VISIBLE
            } ?: kotlin.run {
                view.hold_order_side_view.visibility = View.GONE
            }

            val isOnHold = order.holdOrderInfo != null

            // A null margin, or one whose toLong() is not above zero, hides the margin pill. For
            // example, a margin of 0 on a DELIVERED order shows nothing.
            order.margin?.let {

                if (it.toLong() > 0) {
                    // Returned or any cancelled or cancellation-refund status shows the margin as
                    // lost with a sad icon. DELIVERED shows it as earned on green. Every other
                    // status shows a neutral "your margin" text with no end icon.
                    if (order.suborderStatus == TrackingOrderStatus.ORDER_RETURNED_BACK_TO_SELLER.title
                        || order.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED.title
                        || order.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_CUSTOMER.title
                        || order.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_SUPPLIER.title
                        || order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_INITIATED.title
                        || order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_SUCCESSFUL.title
                        || order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_FAILED.title
                    ) {
                        view.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))
                        view.margin_info.text = view.context.getString(R.string.lost_margin_dynamic, order.margin)
                        view.margin_info.drawableEnd = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_sad)
                    } else if (order.suborderStatus == TrackingOrderStatus.DELIVERED.title) {
                        view.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.algae_green_three))
                        view.margin_info.text = view.context.getString(R.string.earned_margin_dynamic, order.margin)
                        view.margin_info.drawableEnd = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_smile)
                    } else {
                        view.margin_info.text = view.context.getString(R.string.your_margin_dynamic, order.margin)
                        view.margin_info.drawableEnd = null
                        view.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))
                    }
                    view.margin_info.visibility = View.VISIBLE
                } else {
                    view.margin_info.visibility = View.GONE
                }
            } ?: kotlin.run {
                view.margin_info.visibility = View.GONE
            }

            // A failed delivery with no re-attempt date shows the extra button group. The status
            // message is pushed down to 80dp and the share button to 75dp to clear it. Otherwise
            // both return to 20dp.
            if (order.suborderStatus == TrackingOrderStatus.FAILED_DELIVERY.title && order.reAttemptDeliveryDate == null) {
                view.delivery_failed_button_group.visibility = View.VISIBLE
                view.status_message.layoutParams.let {
                    (it as ConstraintLayout.LayoutParams).setMargins(0, AppUtils.dpToPx(view.context, 80.0f).toInt(), AppUtils.dpToPx(view.context, 12.0f).toInt(), 0)
                }
                view.share_button.let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, AppUtils.dpToPx(view.context, 75.0f).toInt(), 0, 0)
                }
            } else {
                view.delivery_failed_button_group.visibility = View.GONE
                view.status_message.layoutParams.let {
                    (it as ConstraintLayout.LayoutParams).setMargins(0, (AppUtils.dpToPx(view.context, 20.0f)).toInt(), (AppUtils.dpToPx(view.context, 12.0f)).toInt(), 0)
                }
                view.share_button.let {
                    (it.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, (AppUtils.dpToPx(view.context, 20.0f)).toInt(), 0, 0)
                }
            }
            if (order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_RAISED.title && order.rvpcancellable) {
                view.cancel_return_button.visibility = View.VISIBLE
            } else {
                view.cancel_return_button.visibility = View.GONE
            }
            view.order_status.text = order.suborderStatus
            // A status message, when present, replaces the plain order-status group; exactly one
            // of the two is visible.
            order.statusMessage?.let {
                view.status_message.text = it
                view.status_message.visibility = View.VISIBLE
                view.order_status_group.visibility = View.GONE
            } ?: kotlin.run {
                view.status_message.visibility = View.GONE
                view.order_status_group.visibility = View.VISIBLE
            }

            if (isOnHold) {
                view.edit_approve_address_button.visibility = View.VISIBLE
            } else {
                view.edit_approve_address_button.visibility = View.GONE

            }
            // The share, edit-address and bank-details buttons share one listener class, told
            // apart by the codes 0, 1 and 2. Each gets the card view, holder, order and hold flag.
            view.share_button.setOnClickListener(SupplySuborderClickListener(0, view, this, order, isOnHold))
            view.edit_approve_address_button.setOnClickListener(SupplySuborderClickListener(1, view, this, order, isOnHold))
            view.edit_bank_details.setOnClickListener(SupplySuborderClickListener(2, view, this, order, isOnHold))
            // The bank-details button appears only for the three refund-failure statuses checked
            // here.
            if (order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_FAILED.title || order.suborderStatus == TrackingOrderStatus.REFUND_FAILED.title || order.suborderStatus == TrackingOrderStatus.RETURN_REFUND_FAILED.title) {
                view.edit_bank_details.visibility = View.VISIBLE
            } else {
                view.edit_bank_details.visibility = View.GONE
            }

            // Returned, customer-cancelled, failed-without-re-attempt or on-hold orders get
            // "contact" wording. Comparing informed with true treats null as not yet contacted, so
            // a null value shows the WhatsApp icon and the customer's first name.
            if (order.suborderStatus == TrackingOrderStatus.ORDER_RETURNED_BACK_TO_SELLER.title || order.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_CUSTOMER.title || (order.suborderStatus == TrackingOrderStatus.FAILED_DELIVERY.title && order.reAttemptDeliveryDate == null) || isOnHold) {
                if (order.informed == true) {
                    view.share_button.text = view.context.getString(R.string.contacted_string_dynamic)
                    view.share_button.drawableStart = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_icon_tick_rounded_white)
                } else {
                    view.share_button.text = view.context.getString(R.string.contact_string_dynamic, AppUtils.firstWord(order.customerName))
                    view.share_button.drawableStart = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_whatsapp_vector)
                }
            } else {
                // In the other statuses, the "informed" tick only appears for FAILED_DELIVERY or
                // OUT_FOR_DELIVERY. An informed order in any other status still shows the "inform"
                // prompt.
                if (order.informed == true && (order.suborderStatus == TrackingOrderStatus.FAILED_DELIVERY.title || order.suborderStatus == TrackingOrderStatus.OUT_FOR_DELIVERY.title)) {
                    view.share_button.drawableStart = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_icon_tick_rounded_white)
                    view.share_button.text = view.context.getString(R.string.informed_tag)
                } else {
                    view.share_button.text = view.context.getString(R.string.inform_string_dynamic, AppUtils.firstWord(order.customerName))
                    view.share_button.drawableStart = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_whatsapp_vector)
                }
            }

            // Visibility is decided after the text and icon, so the button is labelled even when
            // it ends up hidden. Returned and refund statuses, and the delivered, return-request
            // and refund-failure statuses in the inner list, hide it.
            if (order.suborderStatus == TrackingOrderStatus.ORDER_RETURNED_BACK_TO_SELLER.title || order.suborderStatus == TrackingOrderStatus.REFUND_INITIATED.title || order.suborderStatus == TrackingOrderStatus.REFUND_FAILED.title) {
                view.share_button.visibility = View.GONE
            } else {
                if (order.suborderStatus == TrackingOrderStatus.DELIVERED.title || order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_RAISED.title || order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_REJECTED.title || order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_CANCELLED_BY_YOU.title || order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_APPROVED.title || order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_INITIATED.title || order.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_FAILED.title || order.suborderStatus == TrackingOrderStatus.RETURN_REFUND_FAILED.title || order.suborderStatus == TrackingOrderStatus.DELIVERED.title) {
                    view.share_button.visibility = View.GONE
                } else {
                    view.share_button.visibility = View.VISIBLE
                }
            }


            // A new binder is built on each emission from the order's tracking statuses, so the
            // timeline always matches the latest data.
            TrackingTimelineBinder(order.trackingStatuses, tracking_order_list, view.context).updateStatusLayouts()

            // This runs after the check at 106 and repeats it, so the cancel-return button
            // shows only for a RETURN_REQUEST_RAISED order with rvpcancellable set.
            if (order.suborderStatus == TrackingOrderStatus.RETURN_REQUEST_RAISED.title && order.rvpcancellable) cancel_return_button.visibility = View.VISIBLE else cancel_return_button.visibility = View.GONE

            // The cancel-return button and the product image share a product listener class, told
            // apart by codes 0 and 1.
            view.cancel_return_button.setOnClickListener(SupplySuborderProductClickListener(0, this, order))

            Glide.with(view.context).load(order.productImageUrl)
                .into(view.garlaVoSuborderImage)

            view.garlaVoProductName.text = order.productName
            view.garlaVoSuborderImage.setOnClickListener(SupplySuborderProductClickListener(1, this, order))

            // An empty tracking URL is replaced by AppConfig.getBaseUrl() before it reaches the
            // track listener with code 3.
            view.trackButton.setOnClickListener(SupplySuborderClickListener(3, this, order, order.trackingUrl.let { url -> if (url == "") AppConfig.getBaseUrl() else url }, isOnHold))
            help_button.setOnClickListener(HelpClickListener(this))
            view.suborderCard.setOnClickListener(SuborderClickListener(this, isOnHold, order))
           // The rating row shows when the order can be rated or already has a rating. Each star
           // passes its own position as the proposed rating.
           if (order.isRateable || order.rating > 0) {
               view.ratings.visibility = View.VISIBLE
               view.ratings.findViewById<ImageView>(R.id.star1).setOnClickListener { openRatingScreen(this, view, 1L, order) }
               view.ratings.findViewById<ImageView>(R.id.star2).setOnClickListener { openRatingScreen(this, view, 2L, order) }
               view.ratings.findViewById<ImageView>(R.id.star3).setOnClickListener { openRatingScreen(this, view, 3L, order) }
               view.ratings.findViewById<ImageView>(R.id.star4).setOnClickListener { openRatingScreen(this, view, 4L, order) }
               view.ratings.findViewById<ImageView>(R.id.star5).setOnClickListener { openRatingScreen(this, view, 5L, order) }
            } else view.ratings.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the add-image button's space in the layout. Its tap
            // opens the rating screen with 5, which openRatingScreen overrides if the order is
            // already rated.
            if (order.reviewImageRequired) {
                val addImageBtn = view.ratings.findViewById<TextView>(R.id.addImageButton)
                addImageBtn.visibility = View.VISIBLE
                addImageBtn.setOnClickListener { openRatingScreen(this, view, 5L, order) }
            } else {
                val addImageBtn = view.ratings.findViewById<TextView>(R.id.addImageButton)
                addImageBtn.visibility = View.INVISIBLE
            }

            // Fill the stars up to the given rating
            if ( order.rating != 0) {
                // A star is full when its position is at or below the rating, otherwise activated.
                // For example, rating 3 gives full stars 1–3 and activated stars 4–5.
                view.ratings.findViewById<ImageView>(R.id.star1).setImageResource(if (1 <= order.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
                view.ratings.findViewById<ImageView>(R.id.star2).setImageResource(if (2 <= order.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
                view.ratings.findViewById<ImageView>(R.id.star3).setImageResource(if (3 <= order.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
                view.ratings.findViewById<ImageView>(R.id.star4).setImageResource(if (4 <= order.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
                view.ratings.findViewById<ImageView>(R.id.star5).setImageResource(if (5 <= order.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
            } else {
                // An unrated order shows all five stars as outlines.
                view.ratings.findViewById<ImageView>(R.id.star1).setImageResource(R.drawable.ic_star_border)
                view.ratings.findViewById<ImageView>(R.id.star2).setImageResource(R.drawable.ic_star_border)
                view.ratings.findViewById<ImageView>(R.id.star3).setImageResource(R.drawable.ic_star_border)
                view.ratings.findViewById<ImageView>(R.id.star4).setImageResource(R.drawable.ic_star_border)
                view.ratings.findViewById<ImageView>(R.id.star5).setImageResource(R.drawable.ic_star_border)
            }

        })
    }

    companion object {

        /**
         * The context of the passed view must be an Activity, because it is cast to one to start
         * the screen for a result. Any other context throws ClassCastException.
         */
        fun openRatingScreen(holder: SupplySuborderViewHolder, view: View, currentRating: Long, order: SupplySuborder) {
            var currentRating = currentRating
            val type: String
            // A rated order ignores the tapped star and sends its stored rating with type
            // COMPLETE_FEEDBACK. For example, tapping star 2 on an order rated 4 sends 4. An
            // unrated order sends the tapped value with RATE_PRODUCT.
            if (order.rating > 0L) {
                currentRating = order.rating.toLong()
                type = "COMPLETE_FEEDBACK"
            } else {
                type = "RATE_PRODUCT"
            }
            // The extras carry the suborder and order ids, product name and image URL, rating and
            // feedback type under fixed keys. The rating screen reads them under these keys, so
            // renaming one breaks it.
            val intent = Intent(view.context, RatingOrderDetailActivity::class.java)
            intent.putExtra("SUB_PRODUCT_ID", order.suborderId)
            intent.putExtra("RATING_VALUE", currentRating)
            intent.putExtra("product_name", order.productName)
            intent.putExtra("FEEDBACK_TYPE", type)
            intent.putExtra("product_image_url", order.productImageUrl)
            intent.putExtra("product_order_id", order.orderId)
            (view.context as Activity).startActivityForResult(intent, holder.requestCode)
        }
    }
}
