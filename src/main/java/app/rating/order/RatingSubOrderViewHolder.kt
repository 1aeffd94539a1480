/*
 * Binds one row in a list of delivered sub-orders that can be rated. Each time the view model's
 * data emits, the observer fills the thumbnail and text, copies the id, name, image and rating
 * into holder fields, fills the small stars up to the rating, and picks a feedback layout from
 * feedbackState. Tapping a big star, the feedback button or the whole row calls openRatingDetail,
 * which reads those holder fields to start RatingOrderDetailActivity. So the fields must be set by
 * an emission before any click. bindView also needs viewModel, which injectComponent assigns.
 */
package app.rating.order

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity
import com.melvevia.client.remote.response.RatingSubOrderResponse
import kotlinx.android.synthetic.main.list_rating_suborder_item.view.*

class RatingSubOrderViewHolder(parent: ViewGroup) : BaseViewHolder<RatingSubOrderResponse, RatingSubOrderViewModel>(
        R.layout.list_rating_suborder_item, parent) {
    // Set from the response's suborderId on each emission and sent as SUB_PRODUCT_ID.
    var subProductId: Long = 0
    var productOrderId: Long = 0
    // Assigned in bindView; openRatingDetail and showSelectedStar read its context, so neither
    // works before bindView has run.
    lateinit var view: View
    // The rating from the latest emission; the row click and the feedback button forward it
    // unchanged.
    var rating: Long = 0
    // Reading this or productImage before the first emission throws
    // UninitializedPropertyAccessException, and openRatingDetail reads both.
    lateinit var productName: String
    lateinit var productImage: String
    // Replaced by the matching feedbackState branch. A state that matches no branch keeps whatever
    // value the holder already had, including one left from an earlier row.
    var feedbackType = "RATE_PRODUCT"
    // Passed to startActivityForResult so the host activity can tell this result apart in
    // onActivityResult.
    val requestCode = 403


    companion object {
        /**
         * ratingStar can differ from holder.rating when a specific star was tapped. An empty type
         * skips tracking, as the row click does. The view's context must be an Activity for the
         * cast.
         */
        fun openRatingDetail(holder: RatingSubOrderViewHolder, ratingStar: Long, type: String) {
            val intent = Intent(holder.view.context, RatingOrderDetailActivity::class.java)
            intent.putExtra("SUB_PRODUCT_ID", holder.subProductId)
            intent.putExtra("RATING_VALUE", ratingStar)
            intent.putExtra("product_name", holder.productName)
            intent.putExtra("FEEDBACK_TYPE", holder.feedbackType)
            intent.putExtra("product_image_url", holder.productImage)
            intent.putExtra("product_order_id", holder.productOrderId)

            (holder.view.context as Activity).startActivityForResult(intent, holder.requestCode)
            // Tracking failures must not break the navigation above
            if (type != "") {
                try {
                    // Only ACTION_TYPE changes between calls: RATE_PRODUCT for star taps, or the
                    // current feedbackType for the button.
                    val properties: HashMap<String, Any?> = HashMap()
                    properties["ACTION_TYPE"] = type
                    properties["ACTION_NAME"] = "WHOLESALER_RATING_ITEM_FEEDBACK_STATE_BUTTON"
                    val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(holder.view.context)
                    tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)
                } catch (e: Exception) {
                    AnalyticsErrorReporter.logException(e)
                }
            }
        }


    }


    // Each holder builds its own view model from the parent component's scheduler, disposables and
    // error mapper. The registry it gets is the lifecycle that bindView's observe call is tied to.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val injector = viewHolderComponent as ScreenComponent
        viewModel = RatingSubOrderViewModel(injector.parentComponent.schedulerProvider(),
                injector.parentComponent.compositeDisposable(),
                injector.parentComponent.networkErrorMapper())
        lifecycleRegistry = injector.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        this.view = view
        // Every big star starts as an empty border. Tapping one opens the detail screen rather
        // than filling it here.
        view.ivStar1.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivStar2.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivStar3.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivStar4.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivStar5.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        // The small stars are reset to borders too. The observer then fills them according to the
        // stored rating.
        view.ivSmallStar1.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivSmallStar2.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivSmallStar3.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivSmallStar4.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))
        view.ivSmallStar5.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_star_border, view.context))

        // Runs on every emission while the lifecycle is active. All row state is refreshed here,
        // not in bindView itself.
        viewModel.dataLiveData.observe(this, Observer {
            Glide.with(view.context).load(it?.thumbnailUrl)
                .into(view.ivThumbnailImage)
            view.tvProductName.text = it?.productName
            view.tvDeliveryDate.text = "Deilvered: " + it?.deliveredDate

            val productId: Long? = it?.suborderId
            // Each non-null assertion throws NullPointerException if the response lacks that
            // field, before any later line runs.
            productName = it?.productName!!
            productImage = it?.thumbnailUrl!!
            rating = it?.rating!!
            // The listener reads holder.rating at click time, so it always sends the latest
            // emitted rating.
            view.rlSuborderDetails.setOnClickListener(RatingSubOrderClickListener(this))

            subProductId = productId!!
            // Ratings 1 to 5 fill that many small stars and tint the rest bright blue; for
            // example, 3 fills stars 1 to 3 and tints 4 and 5. Zero or any other value matches no
            // branch, so the stars keep their current look.
            when (it?.rating?.toInt()) {
                1 -> {
                    showSelectedStar(this.view.ivSmallStar1)
                    this.view.findViewById<ImageView>(R.id.ivSmallStar2).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    (this.view.findViewById<ImageView>(R.id.ivSmallStar3)).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    (this.view.findViewById<ImageView>(R.id.ivSmallStar4)).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    (this.view.findViewById<ImageView>(R.id.ivSmallStar5)).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                }
                2 -> {
                    showSelectedStar(this.view.ivSmallStar1)
                    showSelectedStar(this.view.ivSmallStar2)

                    this.view.findViewById<ImageView>(R.id.ivSmallStar3).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    this.view.findViewById<ImageView>(R.id.ivSmallStar4).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    this.view.findViewById<ImageView>(R.id.ivSmallStar5).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                }
                3 -> {
                    showSelectedStar(this.view.ivSmallStar1)
                    showSelectedStar(this.view.ivSmallStar2)
                    showSelectedStar(this.view.ivSmallStar3)

                    this.view.findViewById<ImageView>(R.id.ivSmallStar4).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                    this.view.findViewById<ImageView>(R.id.ivSmallStar5).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                }
                4 -> {
                    showSelectedStar(this.view.ivSmallStar1)
                    showSelectedStar(this.view.ivSmallStar2)
                    showSelectedStar(this.view.ivSmallStar3)
                    showSelectedStar(this.view.ivSmallStar4)

                    this.view.findViewById<ImageView>(R.id.ivSmallStar5).setColorFilter(
                            ContextCompat.getColor(this.view.context, R.color.bright_blue))
                }
                5 -> {
                    showSelectedStar(this.view.ivSmallStar1)
                    showSelectedStar(this.view.ivSmallStar2)
                    showSelectedStar(this.view.ivSmallStar3)
                    showSelectedStar(this.view.ivSmallStar4)
                    showSelectedStar(this.view.ivSmallStar5)
                }
            }
            // COMPLETE_FEEDBACK and VIEW_FEEDBACK swap the empty-star layout for the feedback
            // layout, while RATE_PRODUCT does the reverse. feedbackType follows the state so the
            // button click reports it.
            when (it.feedbackState) {
                "COMPLETE_FEEDBACK" -> {
                    this.view.layoutEmptyStar.visibility = View.GONE
                    this.view.layoutFeedback.visibility = View.VISIBLE
                    feedbackType = "COMPLETE_FEEDBACK"
                }
                "VIEW_FEEDBACK" -> {
                    this.view.layoutFeedback.visibility = View.VISIBLE
                    this.view.layoutEmptyStar.visibility = View.GONE
                    // Only this branch restyles the button, to black text with a black border.
                    this.view.ctvFeedback.text = "VIEW FEEDBACK"
                    this.view.ctvFeedback.setTextColor(ContextCompat.getColor(this.view.context, R.color.black))
                    this.view.ctvFeedback.setBackgroundResource(R.drawable.border_black)
                    feedbackType = "VIEW_FEEDBACK"
                }
                "RATE_PRODUCT" -> {
                    this.view.layoutFeedback.visibility = View.GONE
                    this.view.layoutEmptyStar.visibility = View.VISIBLE
                    feedbackType = "RATE_PRODUCT"
                }
            }
            // Listeners are attached after each emission. A tap therefore always finds the holder
            // fields filled.
            view.ivStar1.setOnClickListener(clickListener)
            view.ivStar2.setOnClickListener(clickListener)
            view.ivStar3.setOnClickListener(clickListener)
            view.ivStar4.setOnClickListener(clickListener)
            view.ivStar5.setOnClickListener(clickListener)
            view.ctvFeedback.setOnClickListener(clickListener)
        })
    }


    // Created once per holder and dispatched by view id. Tapping ivStar4 sends RATING_VALUE 4
    // whatever the stored rating is. The button sends the stored rating with feedbackType, and
    // because that type is never empty, it also logs an analytics event.
    val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.ivStar1 -> {
                openRatingDetail(this, 1, "RATE_PRODUCT")
            }
            R.id.ivStar2 -> {
                openRatingDetail(this, 2, "RATE_PRODUCT")

            }
            R.id.ivStar3 -> {
                openRatingDetail(this, 3, "RATE_PRODUCT")

            }
            R.id.ivStar4 -> {
                openRatingDetail(this, 4, "RATE_PRODUCT")

            }
            R.id.ivStar5 -> {
                openRatingDetail(this, 5, "RATE_PRODUCT")

            }
            R.id.ctvFeedback -> {
                openRatingDetail(this, rating, feedbackType)
            }
        }
    }


    // The parameter shadows the view field, so this.view means the row view. The same selected
    // drawable serves as the placeholder, so the star looks selected at once while Glide loads
    // that resource, which it finds by name.
    fun showSelectedStar(view: ImageView) {
        val defaultImage: Drawable? = AppUtils.getCompatDrawable(R.drawable.ic_star_selected, this.view.context)
        Glide.with(this.view.context)
                .load(this.view.resources.getIdentifier("ic_star_selected", "drawable", this.view.context.packageName))
                .placeholder(defaultImage)
                .into(view)
    }


}
