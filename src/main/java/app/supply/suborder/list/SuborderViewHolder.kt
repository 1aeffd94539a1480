/*
 * Binds one supply suborder row in a list. injectComponent must run first, since it creates the
 * view model and lifecycle registry that bindView uses. bindView then observes the view model's
 * data and, for each emitted suborder, redraws the margin banner, tracking timeline, price,
 * variant, click handlers and star rating. One hold flag both hides the track button and keeps the
 * row from opening details. The companion function starts the rating screen for a result under
 * this holder's request code.
 */
package app.supply.suborder.list

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.bundle.UiUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.inventory.widgets.drawableEnd
import app.ui.adapter.TrackingTimelineBinder
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity
import com.melvevia.client.remote.response.garlaVo.TrackingOrderStatus
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import kotlinx.android.synthetic.main.supply_suborder_item_order_details.*
import kotlinx.android.synthetic.main.supply_suborder_item_order_details.view.*
import kotlin.jvm.internal.Ref
import unnamed.SuborderRatingClickListener

class SuborderViewHolder constructor(parent: ViewGroup)
    : BaseViewHolder<SupplySuborder, SuborderViewModel>(R.layout.supply_suborder_item_order_details, parent) {

    companion object {
        // An already rated suborder opens the feedback screen with its stored rating
        @JvmStatic
        fun launchRatingActivity(holder: SuborderViewHolder, view: View, ratingValue: Long, suborder: SupplySuborder) {
            // The tapped value is used only when the suborder is unrated: a tap of 3 on rating 0
            // sends 3 with RATE_PRODUCT, while the same tap on rating 4 sends 4 with
            // COMPLETE_FEEDBACK.
            var rating = ratingValue
            val feedbackType: String
            if (suborder.rating > 0) {
                rating = suborder.rating.toLong()
                feedbackType = "COMPLETE_FEEDBACK"
            } else {
                feedbackType = "RATE_PRODUCT"
            }
            // The rating screen has to read back extras under these same plain string keys. The
            // view's context is cast to Activity for startActivityForResult, so any other context
            // type throws.
            val intent = Intent(view.context, RatingOrderDetailActivity::class.java)
            intent.putExtra("SUB_PRODUCT_ID", suborder.suborderId)
            intent.putExtra("RATING_VALUE", rating)
            intent.putExtra("product_name", suborder.productName)
            intent.putExtra("FEEDBACK_TYPE", feedbackType)
            intent.putExtra("product_image_url", suborder.productImageUrl)
            intent.putExtra("product_order_id", suborder.orderId)
            (view.context as Activity).startActivityForResult(intent, holder.requestCode)
        }
    }

    val requestCode = 403

    /**
     * Builds a fresh view model from the parent component's scheduler, disposable container and
     * error mapper, and takes a new lifecycle registry; bindView depends on both.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        with(viewHolderComponent as ScreenComponent) {
            viewModel = SuborderViewModel(parentComponent.schedulerProvider(), parentComponent.compositeDisposable(), parentComponent.networkHelper())
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        with(view) {
            // The observer is owned by this holder's lifecycle rather than the screen's, and every
            // non-null suborder rebinds the whole row. A null value leaves the previous binding
            // untouched.
            viewModel.dataLiveData.observe(this@SuborderViewHolder, Observer {
                if (it != null) {
                    // Only a positive margin shows the banner text; a null or zero margin goes to
                    // the GONE branch.
                    if(it.margin != null && it.margin!!>0)
                    {
                        // Statuses are matched by their title strings. Any of the seven returned
                        // or cancelled titles shows the lost margin with a sad icon, delivered
                        // shows the earned margin with a smile on green, and anything else shows
                        // the plain margin without an icon.
                        when{
                            it.suborderStatus == TrackingOrderStatus.ORDER_RETURNED_BACK_TO_SELLER.title
                                    || it.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED.title
                                    || it.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_CUSTOMER.title
                                    || it.suborderStatus== TrackingOrderStatus.ORDER_CANCELLED_BY_SUPPLIER.title
                                    || it.suborderStatus== TrackingOrderStatus.CANCELLATION_REFUND_INITIATED.title
                                    || it.suborderStatus== TrackingOrderStatus.CANCELLATION_REFUND_SUCCESSFUL.title
                                    || it.suborderStatus== TrackingOrderStatus.CANCELLATION_REFUND_FAILED.title -> {
                                this@SuborderViewHolder.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))
                                this@SuborderViewHolder.margin_info.text = itemView.context.getString(R.string.lost_margin_dynamic, it.margin.toString())
                                this@SuborderViewHolder.margin_info.drawableEnd = ContextCompat.getDrawable(itemView.context, R.drawable.ic_sad)
                            }
                            it.suborderStatus== TrackingOrderStatus.DELIVERED.title -> {
                                this@SuborderViewHolder.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.algae_green_three))
                                this@SuborderViewHolder.margin_info.text = itemView.context.getString(R.string.earned_margin_dynamic, it.margin.toString())
                                this@SuborderViewHolder.margin_info.drawableEnd = ContextCompat.getDrawable(itemView.context, R.drawable.ic_smile)
                            }
                            else -> {
                                // The end icon is cleared because a recycled row may still show
                                // the sad or smile icon set for an earlier suborder.
                                this@SuborderViewHolder.margin_info.text = itemView.context.getString(R.string.your_margin_dynamic, it.margin.toString())
                                this@SuborderViewHolder.margin_info.drawableEnd = null
                                this@SuborderViewHolder.margin_info_layout.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))
                            }
                        }
                        this@SuborderViewHolder.margin_info.visibility = View.VISIBLE
                    }else{
                        this@SuborderViewHolder.margin_info.visibility = View.GONE
                    }
                    if(it.holdOrderInfo != null)this@SuborderViewHolder.trackButton.visibility = View.GONE else this@SuborderViewHolder.trackButton.visibility = View.VISIBLE
                    // A new binder redraws the tracking timeline from this suborder's statuses on
                    // every emission.
                    val timelineBinder = TrackingTimelineBinder(it.trackingStatuses, this@SuborderViewHolder.tracking_order_list, context)
                    timelineBinder.updateStatusLayouts()
                    // Suborders on hold do not open their detail screen
                    val holdFlag:Ref.BooleanRef=Ref.BooleanRef()
                    // SuborderClickListener keeps a reference to this flag object and reads it
                    // when clicked, so the value set here decides whether the click opens details.
                    holdFlag.element=it.holdOrderInfo != null
                    Glide.with(context).load(it.productImageUrl).into(productImage)
                    productName.text = it.productName
                    // Example: a total of 250 with quantity 2 gives the price prefix, 250, two
                    // spaces and "x  2". A quantity of zero or less leaves the price followed only
                    // by the two spaces.
                    val str = UiUtils.newBuilderFromString("Price: \u20B9").append(it.totalPrice).append("  ").append(if(it.suborderQuantity>0) UiUtils.newBuilderFromString("x  ").append(it.suborderQuantity).toString() else "").toString()
                    val spannable= SpannableStringBuilder(str)
                    // The range 0 to 5 matches the five letters of "Price", so only that word is
                    // styled.
                    UiUtils.setStyleSpan(1, spannable, 0, 5, 33)
                    priceAndQuantity.text = spannable
                    // An empty description hides the variant line; otherwise the range 0 to 7
                    // styles the seven letters of "Variant".
                    if(it.productVariantDesc != ""){
                        val str1 = UiUtils.newBuilderFromString("Variant: ").append(it.productVariantDesc).toString()
                        val spannable1= SpannableStringBuilder(str1)
                        UiUtils.setStyleSpan(1, spannable1, 0, 7, 33)
                        variant.text = spannable1
                    }else{
                        variant.visibility = View.GONE
                    }
                    // All three listeners capture the current suborder, so each emission replaces
                    // them with listeners for the new data.
                    productImage.setOnClickListener(ProductImageClickListener(this, it))
                    setOnClickListener(SuborderClickListener(this,holdFlag,it))
                    help_button.setOnClickListener(HelpClickListener(this@SuborderViewHolder))
                    // Stars show when the suborder can be rated or already has a rating. Each star
                    // gets a listener with its zero-based position, from 0 for star1 through 4 for
                    // star5.
                    if (it.isRateable || it.rating > 0) {
                        ratings.visibility = View.VISIBLE
                        // Star1 is found directly in the ratings view, while stars 2 to 5 are
                        // looked up through UiUtils.findNestedView by the ratings id and the star
                        // id.
                        UiUtils.setSuborderClickListener(0, this@SuborderViewHolder, this, it, ratings.findViewById<ImageView>(R.id.star1))
                        UiUtils.setSuborderClickListener(1, this@SuborderViewHolder, this, it, UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.star2) as ImageView)
                        UiUtils.setSuborderClickListener(2, this@SuborderViewHolder, this, it, UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.star3) as ImageView)
                        UiUtils.setSuborderClickListener(3, this@SuborderViewHolder, this, it, UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.star4) as ImageView)
                        UiUtils.setSuborderClickListener(4, this@SuborderViewHolder, this, it, UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.star5) as ImageView)
                    } else {
                        UiUtils.findAndSetVisibility(this, R.id.ratings, "view.ratings", View.GONE)
                    }
                    // INVISIBLE rather than GONE keeps the add-image button's space in the layout
                    // when no review image is required.
                    if (it.reviewImageRequired) {
                        (UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.addImageButton) as TextView).visibility = View.VISIBLE
                        ratings.findViewById<TextView>(R.id.addImageButton).setOnClickListener(SuborderRatingClickListener(5, this@SuborderViewHolder, this@with, it))
                    } else {
                        (UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.addImageButton) as TextView).visibility = View.INVISIBLE
                    }
                    // Reading the nested calls from the innermost outward, each of star1 to star5
                    // gets the full drawable when its position is at most the rating, and the
                    // activated one otherwise. A rating of 3 gives three full stars, then two
                    // activated ones. A rating of 0 leaves the star images as they were.
                    if (it.rating != 0) {
                        (UiUtils.setImageAndFindNested(
                                UiUtils.setImageAndFindNested(
                                        UiUtils.setImageAndFindNested(
                                                UiUtils.setImageAndFindNested(
                                                        UiUtils.findNestedView(this, R.id.ratings, "view.ratings", R.id.star1) as ImageView,
                                                        if (1 <= it.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated,
                                                        this, R.id.ratings, "view.ratings", R.id.star2) as ImageView,
                                                if (2 <= it.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated,
                                                this, R.id.ratings, "view.ratings", R.id.star3) as ImageView,
                                        if (3 <= it.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated,
                                        this, R.id.ratings, "view.ratings", R.id.star4) as ImageView,
                                if (4 <= it.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated,
                                this, R.id.ratings, "view.ratings", R.id.star5) as ImageView)
                                .setImageResource(if (5 <= it.rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
                    }
                }
            })
        }
    }


}
