/*
 * Defines a horizontal row of three text views (target, minimum sales and bonus) inflated from
 * layout_bonus_band. The init block fills their texts from XML attributes or from default strings.
 * setTextColor later recolours all three from one colour resource.
 */
package com.o1.shop.ui.bonus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.o1.dash101.R
import kotlinx.android.synthetic.main.layout_bonus_band.view.*

class BonusBandLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    // These are assigned in init, which runs before any caller can reach setTextColor; BonusFragment sets their texts.
    lateinit var targetTextView: TextView

    lateinit var minSalesTextView: TextView

    lateinit var bonusTextView: TextView

    // Inflating with attachToRoot true makes the inflated views children of this LinearLayout.
    // Each styleable getString returns null when the attribute is missing from the XML tag, so the
    // elvis falls back to a string resource; for example, a tag without targetTxt shows
    // bonus_band_target.
    init {
        orientation = HORIZONTAL
        val root = LayoutInflater.from(context).inflate(R.layout.layout_bonus_band, this, true)
        targetTextView = root.target_textview
        minSalesTextView = root.min_sales_textview
        bonusTextView = root.bonus_textview
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BonusBandLayout, 0, 0
        ).apply {
            try {
                targetTextView.text = getString(R.styleable.BonusBandLayout_targetTxt)
                    ?: context.getString(R.string.bonus_band_target)
                minSalesTextView.text = getString(R.styleable.BonusBandLayout_minSalesTxt)
                    ?: context.getString(R.string.bonus_band_min_sales_val)
                bonusTextView.text = getString(R.styleable.BonusBandLayout_bonusTxt)
                    ?: context.getString(R.string.bonus_bonus)

            } finally {
                // Recycling in finally returns the TypedArray to its pool even if a text lookup
                // throws.
                recycle()
            }
        }
    }

    // Last colour resource applied; it starts as dark grey.
    private var textColorRes: Int = R.color.text_dark_grey

    // Passing null resets all three views to dark grey rather than leaving their previous colour.
    fun setTextColor(colorRes: Int?) {
        textColorRes = colorRes ?: R.color.text_dark_grey
        targetTextView.setTextColor(context.resources.getColor(textColorRes))
        minSalesTextView.setTextColor(context.resources.getColor(textColorRes))
        bonusTextView.setTextColor(context.resources.getColor(textColorRes))
    }

}
