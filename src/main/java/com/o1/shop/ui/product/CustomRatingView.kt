/*
 * A flat CardView with 4 dp corners that shows a numeric rating next to an icon, inflated from
 * layout_rating. The init block reads the ratingText, ratingTextSize and ratingIconSize XML
 * attributes to set the text, its pixel size and the icon's square size, then calls
 * initBackgroundCompat. At runtime setRatingCount formats the value to one decimal, rounding up,
 * and picks one of four background colours by range. The getters and setters all work directly on
 * the same two child views.
 */
package com.o1.shop.ui.product

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import app.util.AppUtils
import app.inventory.widgets.initBackgroundCompat
import app.shop.StyleableAttrs
import java.math.RoundingMode
import java.text.DecimalFormat

class CustomRatingView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    /**
     * "#.#" keeps at most one decimal and drops a trailing zero; with CEILING set in init, 3.42
     * shows as "3.5" and 4.0 as "4".
     */
    val ratingFormat = DecimalFormat("#.#")

    init {

        // Inflating with this as root attaches the layout's views to the card, so the findViewById
        // calls below can find rating and rating_icon.
        FrameLayout.inflate(context, R.layout.layout_rating, this)
        cardElevation = 0f
        radius = AppUtils.dpToPx(context, 4f).toFloat()
        radius =  AppUtils.dpToPx(context, 4f).toFloat()
        ratingFormat.roundingMode = RoundingMode.CEILING

        // Defaults are 16 px for the
        // icon and 12 px for the text, both raw pixels.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomRatingView)

        try {

            val text = a.getString(
                R.styleable.CustomRatingView_ratingText
            )
            // getDimensionPixelSize turns the XML dimension into whole pixels, so it is applied
            // with COMPLEX_UNIT_PX below and is not scaled a second time as sp.
            val textSize = a.getDimensionPixelSize(
                R.styleable.CustomRatingView_ratingTextSize,
                12
            )
            // getDimension keeps fractions, and toInt below truncates them, so 20.7 px becomes a
            // 20 px icon.
            val iconSize = a.getDimension(
                R.styleable.CustomRatingView_ratingIconSize,
                16f
            )

            val rating = findViewById<CustomTextView>(R.id.rating)
            rating.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize.toFloat()
            )
            // With no ratingText attribute, the text from the layout stays as it is.
            text?.let {
                findViewById<CustomTextView>(R.id.rating).text = it
            }

            findViewById<CustomAppCompatImageView>(R.id.rating_icon).apply {
                layoutParams.apply {
                    width = iconSize.toInt()
                    height = iconSize.toInt()
                    // Assigning layoutParams back requests a new layout; changing width and height
                    // in place would not request one by itself.
                    findViewById<CustomAppCompatImageView>(R.id.rating_icon).layoutParams =
                        this
                }
            }

        } finally {
            // recycle runs in finally so the TypedArray is released even if a lookup throws; a
            // must not be read after this.
            a.recycle()
        }

        initBackgroundCompat(context, attrs)
    }

    fun getTextSize() = findViewById<CustomTextView>(R.id.rating).textSize

    /**
     * This is the laid-out width, so it is 0 before the first layout pass and not the configured
     * icon size.
     */
    fun getIconSize() = findViewById<CustomAppCompatImageView>(R.id.rating_icon).width

    /**
     * Parses the displayed text, so it throws NumberFormatException if the text is not a plain
     * number, such as a non-numeric ratingText.
     */
    fun getRatingCount() = findViewById<CustomTextView>(R.id.rating).text.toString().toFloat()

    fun setTextSize(size: Float) {
        // The TextView textSize setter treats size as sp, unlike the pixel unit used in init.
        findViewById<CustomTextView>(R.id.rating).textSize = size
    }

    fun setIconSize(dimen: Int) {
        findViewById<CustomAppCompatImageView>(R.id.rating_icon).layoutParams.apply {
            height = dimen
            width = dimen
            findViewById<CustomAppCompatImageView>(R.id.rating_icon).layoutParams = this
        }
    }

    /**
     * Only the text uses ratingFormat; the colour is chosen from the raw value, so 2.01 shows
     * "2.1" but gets the 2–3 colour.
     */
    fun setRatingCount(count: Float) {
        findViewById<CustomTextView>(R.id.rating).text = ratingFormat.format(count)
        // Branches are tried in order, so a shared bound goes to the lower band: 2.0 gets
        // rating_background_1_2 and 3.0 gets rating_background_2_3. Values below 1 or above 4,
        // such as 0.5 or 4.3, fall through to rating_background_4_5.
        when {
            count >= 1f && count <= 2f -> {
                setCardBackgroundColor(
                    ContextCompat.getColor(context!!, R.color.rating_background_1_2))
            }
            count >= 2f && count <= 3f -> {
                setCardBackgroundColor(
                    ContextCompat.getColor(context!!, R.color.rating_background_2_3))
            }
            count >= 3f && count <= 4f -> {
                setCardBackgroundColor(
                    ContextCompat.getColor(context!!, R.color.rating_background_3_4))
            }
            else -> {
                setCardBackgroundColor(
                    ContextCompat.getColor(context!!, R.color.rating_background_4_5))
            }
        }
    }
}
