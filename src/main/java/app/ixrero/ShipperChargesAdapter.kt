/*
 * Lists shipping partners in a RecyclerView: a label row at position 0, then one selectable row
 * per entry in shippers. Each row is a ShipperViewHolder. Tapping a row or its radio button logs
 * an analytics event, runs onShipperSelected to check the tapped row among the attached children,
 * and then broadcasts the chosen shipper index and total cost locally. The adapter holds its
 * RecyclerView only while attached, because the selection lambda needs it to reach the visible
 * rows. The radio button's checked state sets each row's colors through its change listener.
 */
package app.ixrero

import android.content.Intent
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.orders.ShipperChargesAdapterModel
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker
import app.factory.plus
import app.factory.bold

class ShipperChargesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this is null there are zero rows, not even the label. A null entry skips the shipper
     * data for its row, though the radio state and description visibility are still set.
     */
    var shippers: List<ShipperChargesAdapterModel?>? = null
    /**
     * Charge descriptions show only while this equals its default empty value; any other value
     * hides them on every row at the next bind.
     */
    var selectedFilter: String = ""
    var recyclerView: RecyclerView? = null
    /**
     * This is a shipper list index, not an adapter position, and -1 means none. Binding checks the
     * row at selectedIndex + 1, so index 2 checks position 3.
     */
    var selectedIndex: Int = -1
    /**
     * Default selection handler. It walks only the children currently attached, checks the one
     * whose adapter position matches and unchecks the rest. Rows off screen get their checked
     * state from selectedIndex when they are bound again. It does nothing while recyclerView is
     * null.
     */
    var onShipperSelected: (Int) -> Unit = { shipperIndex: Int ->
        recyclerView?.apply {
            for (viewIndex in 0 until childCount) {
                val view = this.getChildAt(viewIndex)
                view?.let {
                    val viewHolder = getChildViewHolder(it) as? ShipperViewHolder
                    viewHolder?.shipperSelector?.isChecked = (getChildAdapterPosition(it) == shipperIndex)
                }
            }
        }
    }


    /**
     * Adds one row for the label: 4 shippers give 5 items.
     */
    override fun getItemCount(): Int = shippers?.let { it.size + 1 } ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shipperViewHolder = holder as ShipperViewHolder
        // The label row skips the shipper data but still gets the description visibility set
        // below.
        if (position != 0) {
            shippers?.let {
                // Position 0 is the label row, so shipper rows are offset by one
                val shipper = it[position - 1] ?: return@let
                shipperViewHolder.recommendedTagView?.visibility = if (shipper.isRecommended)
                    View.VISIBLE
                else
                    View.GONE

                shipperViewHolder.shipperNameView?.text = shipper.name

                val codCost = shipper.codCost.toString()
                val shippingCost = shipper.shippingCost.toString()
                val totalCost = shipper.totalCost
                val logoUrl = shipper.logoUrl

                // Kept on the holder so a later click can broadcast the cost of the shipper this
                // row was last bound to.
                shipperViewHolder.totalCost = totalCost

                shipperViewHolder.totalChargesView?.text =
                        shipperViewHolder.itemView.context.getString(R.string.minimum_recharge_amount, totalCost)

                // Joins a fixed prefix, the formatted shipping amount and the formatted COD amount
                // with the plus extension, passing each amount through bold.
                shipperViewHolder.chargesDescriptionView?.let { textView ->
                    textView.text = SpannableStringBuilder("Shipping Charges: ")
                            .plus(
                                    shipperViewHolder.itemView.context.getString(R.string.shipping_credit_amount, shippingCost).bold())
                            .plus("")
                            .plus(
                                    shipperViewHolder.itemView.context.getString(R.string.shipping_credit_amount, codCost).bold())
                }

                shipperViewHolder.logoView?.apply {
                    // Only a non-blank URL starts a Glide load into the logo view, with disk
                    // caching left to Glide's automatic strategy.
                    if (!logoUrl.isNullOrBlank()) {
                        Glide.with(shipperViewHolder.itemView.context)
                                .asDrawable()
                                .load(logoUrl)
                                .placeholder(2131232208)
                                .centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(this)
                    }
                }
            }
            shipperViewHolder.shipperSelector?.apply {
                // Set on every bind so a recycled holder takes the current selection; a change in
                // value fires the listener that restyles the row.
                isChecked = selectedIndex != -1 && selectedIndex + 1 == position
            }
        }

        shipperViewHolder.chargesDescriptionView?.apply {
            visibility = if (selectedFilter == "")
                View.VISIBLE
            else
                View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only shipper rows get the click callback; the label holder keeps onItemClick null.
        return if (viewType != 0) {
            ShipperViewHolder(R.layout.direct_shipping_partners_item_layout, parent).apply {
                onItemClick = onShipperSelected
            }
        } else {
            ShipperViewHolder(R.layout.direct_shipping_partners_label_layout, parent)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for onShipperSelected and cleared on detach, so the adapter holds the view only
        // while attached.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    // The label row at position 0 uses view type 0, every shipper row -1
    override fun getItemViewType(position: Int): Int {
        return if (position != 0) -1 else 0
    }

    /**
     * Serves both the label and shipper layouts. findViewById returns null for an id absent from
     * the inflated layout, so each view field is nullable and read through safe calls.
     */
    inner class ShipperViewHolder(@LayoutRes layoutId: Int, parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
        var detailsContainer: ConstraintLayout? = null
        var shipperSelector: CustomFontRadioButton? = null
        var recommendedTagView: CustomTextView? = null
        var logoView: AppCompatImageView? = null
        var shipperNameView: CustomTextView? = null
        var chargesDescriptionView: CustomTextView? = null
        var totalChargesView: CustomTextView? = null
        var onItemClick: ((Int) -> Unit)? = null
        /**
         * Stays -1 until the holder is bound to a shipper, so a click before that broadcasts -1.
         */
        var totalCost = -1L

        init {
            detailsContainer = itemView.findViewById(R.id.shippingPartnerDetailsContainer)
            shipperSelector = itemView.findViewById(R.id.shipperSelector)
            recommendedTagView = itemView.findViewById(R.id.recommendedTagView)
            logoView = itemView.findViewById(R.id.shippingPartnerLogo)
            shipperNameView = itemView.findViewById(R.id.shipperName)
            chargesDescriptionView = itemView.findViewById(R.id.shippingChargesDescription)
            totalChargesView = itemView.findViewById(R.id.totalChargesText)

            // The whole row and the radio button both go to the same handler. The label holder
            // gets these listeners too, so a label tap still logs the event and broadcasts
            // shipperIndex -1.
            itemView.setOnClickListener {
                onShipperChosen(this)
            }
            shipperSelector?.setOnClickListener {
                onShipperChosen(this)
            }
            // Styling follows the checked state rather than binding, so setting isChecked
            // anywhere, as onShipperSelected does, recolors the row.
            shipperSelector?.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    detailsContainer?.setBackgroundResource(R.drawable.round_corner_deep_sky_blue_4dp)
                    shipperNameView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    chargesDescriptionView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    totalChargesView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                    recommendedTagView?.apply {
                        setBackgroundResource(R.drawable.button_white_background)
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.deep_sky_blue))
                    }
                } else {
                    detailsContainer?.setBackgroundResource(R.drawable.round_corner_very_light_ping_4dp)
                    shipperNameView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))
                    chargesDescriptionView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_grey))
                    totalChargesView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.greyish_brown))

                    recommendedTagView?.apply {
                        setBackgroundResource(R.drawable.button_blue_background)
                        setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    }
                }
            }
            // Marks the two cost views for masking by UxCamTracker.
            UxCamTracker.occludeSensitiveViews(totalChargesView, chargesDescriptionView)
        }

        /**
         * Sends the event with empty properties to CleverTap only, then runs onItemClick, then
         * broadcasts. The broadcast index subtracts the label row, so position 3 sends
         * shipperIndex 2.
         */
        fun onShipperChosen(holder: ShipperViewHolder) {
            val eventProperties = HashMap<String, Any>()
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val appAnalyticsManager = AppAnalyticsManager.instance!!
            val event = AnalyticsEvent("SHIPPING_PARTNER_CHOSEN")
            event.eventProperties = eventProperties
            event.forPlatforms(Platform.CLEVER_TAP)
            appAnalyticsManager.trackEvent(event)
            holder.onItemClick?.invoke(adapterPosition)
            LocalBroadcastManager.getInstance(itemView.context).apply {
                sendBroadcast(Intent("DIRECT_SHIP_SHIPPING_OPTION_SELECTED").apply {
                    putExtra("shipperIndex", adapterPosition - 1)
                    putExtra("totalCost", holder.totalCost)
                })
            }
        }
    }
}
