/*
 * Provides a row with a title, a subtitle, a value and a divider, inflated from
 * layout_bonus_earnings_sub into this FrameLayout. The init block sets the texts and visibility
 * from XML attributes, with defaults when they are absent. The three string properties later
 * replace each text from code.
 */
package com.o1.shop.ui.bonus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.o1.dash101.R
import kotlinx.android.synthetic.main.layout_bonus_earnings_sub.view.*

class TrackBonusEarningsSubLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var valueTextView: TextView
    private lateinit var dividerView: View

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_bonus_earnings_sub, this, true)
        titleTextView = root.title_textview
        subtitleTextView = root.subtitle_textview
        valueTextView = root.value_textview
        dividerView = root.divider

        // Missing string attributes fall back to the same default strings as BonusBandLayout. The
        // two boolean attributes default to true, so both the divider and the subtitle show unless
        // the XML turns them off.
        context.theme.obtainStyledAttributes(attrs, R.styleable.TrackBonusEarningsSubLayout, 0, 0).apply {
            try {
                titleTextView.text = getString(R.styleable.TrackBonusEarningsSubLayout_trackBonusTitle)
                        ?: context.getString(R.string.bonus_band_target)
                subtitleTextView.text = getString(R.styleable.TrackBonusEarningsSubLayout_trackBonusSubtitle)
                        ?: context.getString(R.string.bonus_band_min_sales_val)
                valueTextView.text = getString(R.styleable.TrackBonusEarningsSubLayout_trackBonusValue)
                        ?: context.getString(R.string.bonus_bonus)
                setDividerVisible(getBoolean(R.styleable.TrackBonusEarningsSubLayout_divisible, true))
                val isSubtitleVisible = getBoolean(R.styleable.TrackBonusEarningsSubLayout_subtitleVisible, true)
                // GONE, not INVISIBLE, so a hidden subtitle takes no space in the layout.
                subtitleTextView.visibility = if (!isSubtitleVisible) View.GONE else View.VISIBLE
            } finally {
                recycle()
            }
        }
    }

    fun setDividerVisible(isVisible: Boolean) {
        dividerView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // These initializers run after init but set the backing field without calling the setter, so
    // the texts from attributes are not cleared. A getter returns "" until code assigns a value,
    // even when XML supplied the text.
    var subTitle: String = ""
        set(text) {
            field = text
            subtitleTextView.text = text
        }

    var title: String = ""
        set(text) {
            field = text
            titleTextView.text = text
        }

    var value: String = ""
        set(text) {
            field = text
            valueTextView.text = text
        }

}
