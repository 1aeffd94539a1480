/*
 * Binds order rows and gives each one of two looks, chosen by the order's informed flag, using
 * labels and an icon URL from the shared template. Each bind first wires the inform button to
 * onInformClickListener with the bound position and item. Then, only when template is set, it
 * applies one of two styles. The informed style fades the texts and the button, shows the tick,
 * hides the icon and centres the label over the button with the gratification text. The active
 * style restores full colour and opacity, numbers the row and loads the call-to-action icon and
 * text. ArrivingTodayViewHolder fills the name and subtitle text.
 */
package welrorel.arrivingtoday

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.welrorel.OATOrdersList
import com.ixneto.welrorel.TemplateData

class ArrivingTodayAdapter(parentLifeCycle: Lifecycle,
                            ordersList: ArrayList<OATOrdersList>) :
    BaseAdapter<OATOrdersList, ArrivingTodayViewHolder>(parentLifeCycle, ordersList) {

    /**
     * While this is null, binding only wires the click listener and changes no styling, so rows
     * keep the look from the layout or from an earlier bind of a recycled holder.
     */
    var template: TemplateData? = null
    /**
     * Receives the position given to onBindViewHolder and the item at that position. While null,
     * taps on the inform button do nothing.
     */
    var onInformClickListener: ((Int, OATOrdersList?) -> Unit)? = null
    var arrivingOrders = ordersList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArrivingTodayViewHolder {
        return ArrivingTodayViewHolder(viewType, parent)
    }

    override fun onBindViewHolder(holder: ArrivingTodayViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // A new listener replaces the old one on every bind, so a recycled holder reports the row
        // it was last bound to.
        holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).setOnClickListener {
            onInformClickListener?.invoke(position, getItem(position))
        }

        // A null informed flag counts as not informed, so the row gets the active look.
        val isInformed = getItem(position).informed ?: false

        val currentTemplate = template
        if (currentTemplate != null) {
            if (isInformed) {
                // The name and subtitle take alpha 0.2 here, and the else branch resets both to
                // 1.0. Without that reset, a recycled holder that once showed an informed row
                // would stay faded.
                setFadedTextColor(
                    holder.containerView.findViewById(R.id.arriving_today_customer_name),
                    R.color.grey_shade_4
                )

                setFadedTextColor(
                    holder.containerView.findViewById(R.id.label_orders_arriving_today_subtitle),
                    R.color.warm_grey_3
                )

                holder.itemView.run {
                    background = ContextCompat.getDrawable(context, R.color.white_shade_5)
                }

                holder.containerView.findViewById<AppCompatImageView>(R.id.img_icon_tick).run {
                    visibility = View.VISIBLE
                }

                holder.containerView.findViewById<AppCompatImageView>(R.id.img_inform_button).run {
                    visibility = View.GONE
                }

                // The label loses its icon, since img_inform_button is hidden above. It is pinned
                // with zero margin to all four edges of the inform button at wrap-content size,
                // which centres it on the button inside constraint_container_oat.
                holder.containerView.findViewById<CustomTextView>(R.id.tv_inform_button).apply {
                    val set = ConstraintSet()
                    set.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                    set.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
                    set.connect(
                        id,
                        ConstraintSet.START,
                        holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).id,
                        ConstraintSet.START,
                        0
                    )
                    set.connect(
                        id,
                        ConstraintSet.END,
                        holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).id,
                        ConstraintSet.END,
                        0
                    )
                    set.connect(
                        id,
                        ConstraintSet.TOP,
                        holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).id,
                        ConstraintSet.TOP,
                        0
                    )
                    set.connect(
                        id,
                        ConstraintSet.BOTTOM,
                        holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).id,
                        ConstraintSet.BOTTOM,
                        0
                    )
                    // Only applyTo makes the constraints collected in the set take effect on the
                    // layout.
                    set.applyTo(holder.containerView.findViewById(R.id.constraint_container_oat))
                    text = currentTemplate.ctaNameGratification
                    gravity = Gravity.CENTER
                    setFadedTextColor(this, R.color.grey_shade_4)
                }

                // The button's background changes from the green border of the active look to a
                // grey one, at alpha 0.2.
                holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).run {
                    alpha = 0.2f
                    background = ContextCompat.getDrawable(context, R.drawable.border_radius_4dp_grey_shade_3)
                }

            } else {
                // Active look for orders not yet informed: the text is unfaded, the tick is hidden,
                // the button is fully opaque and green, and the icon and call-to-action text come
                // from the template.
                holder.itemView.background = null
                // Colour and alpha are set explicitly because the informed branch may have changed
                // them on this recycled view.
                holder.containerView.findViewById<CustomTextView>(R.id.arriving_today_customer_name).run {
                    setTextColor(ContextCompat.getColor(context, R.color.body_text_o1))
                    alpha = 1.0f
                }
                holder.containerView.findViewById<CustomTextView>(R.id.label_orders_arriving_today_subtitle).run {
                    setTextColor(ContextCompat.getColor(context, R.color.warm_grey_3))
                    alpha = 1.0f
                }
                holder.containerView.findViewById<AppCompatImageView>(R.id.img_icon_tick).run {
                    visibility = View.GONE
                }

                // The count is one-based. Position 0 fills the format with 1, and position 4 fills
                // it with 5.
                holder.containerView.findViewById<CustomTextView>(R.id.arriving_today_item_count).text =
                    String.format(
                        holder.itemView.context.resources.getString(R.string.feature_item_number),
                        position + 1
                    )

                holder.containerView.findViewById<View>(R.id.arriving_today_inform_button).run {
                    alpha = 1.0f
                    background =
                        ContextCompat.getDrawable(context, R.drawable.border_radius_4dp_algae_green)
                }

                // DiskCacheStrategy.NONE keeps the icon out of Glide's disk cache, so a load that
                // misses the memory cache fetches the URL again.
                holder.containerView.findViewById<AppCompatImageView>(R.id.img_inform_button).run {
                    visibility = View.VISIBLE
                    Glide.with(context)
                        .load(template!!.ctaIconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(this)
                }

                // The informed branch set this label's text, colour and alpha, so all three are
                // written again here.
                holder.containerView.findViewById<CustomTextView>(R.id.tv_inform_button).run {
                    text = currentTemplate.ctaName
                    alpha = 1.0f
                    setTextColor(ContextCompat.getColor(context, R.color.algae_green_three))
                }
            }
        }

    }

    /**
     * Resolves the colour resource with the view's own context and sets alpha to 0.2. Both
     * informed-branch labels and the button label use this one fading step.
     */
    fun setFadedTextColor(view: CustomTextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
        view.alpha = 0.2f
    }
}
