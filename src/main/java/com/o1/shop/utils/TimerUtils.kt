/*
 * Frame view showing a countdown to a target epoch time in milliseconds as pairs of single-digit
 * text views with unit labels. A target from the timerTarget attribute or from startTimer is
 * stored by setMilliSeconds, which builds a TimerUtilsCountDown with a 1000 ms interval and draws
 * the first state through updateCountdownLabels. While a day or more remains, the digits show
 * days, hours and minutes in purple; below a day they show hours, minutes and seconds in scarlet.
 * findCachedView memoizes view lookups so repeated redraws avoid searching the hierarchy.
 */
package com.o1.shop.utils

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.shop.StyleableAttrs
import app.util.TimerUtilsCountDown
import com.o1.dash101.R
import java.util.HashMap
import kotlin.math.floor

class TimerUtils : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // The layout is inflated before the attributes are read because starting the timer right
        // away draws into these child views.
        addView(LayoutInflater.from(context)
                .inflate(R.layout.layout_discount_timer, this, false))
        val attributeSet = context.obtainStyledAttributes(attrs, StyleableAttrs.TIMER_UTILS, 0, 0)
        val intentMilliseconds = attributeSet.getString(R.styleable.TIMER_UTILS_timerTarget)
        val intentText = attributeSet.getString(R.styleable.TIMER_UTILS_timerLabel)

        // Only unsigned digit strings start a timer; a missing or other value leaves the view
        // idle.
        if (!TextUtils.isEmpty(intentMilliseconds) && TextUtils.isDigitsOnly(intentMilliseconds)) {

            startTimer(intentMilliseconds?.toLong() ?: 0L)
        }

        if (!TextUtils.isEmpty(intentText)) {

            text = intentText
        }

        attributeSet.recycle()
    }

    private var milliseconds: Long = 0

    var text: String? = null

    private var countDownTimer: CountDownTimer? = null

    private var viewCache: HashMap<Int, View?>? = null

    private fun setMilliSeconds(value: Long) {

        milliseconds = value

        // A zero or negative target changes the stored value but creates no timer and leaves the
        // labels as they were.
        if (value > 0) {

            countDownTimer = TimerUtilsCountDown(this, milliseconds, 1000)
            updateCountdownLabels()
        }
    }

    fun updateCountdownLabels() {

        // This is kept as a Double so the modulo and floor steps below run in floating point; it
        // is positive while the target is ahead.
        val millis = (milliseconds - System.currentTimeMillis()).toDouble()

        // Whole days, hours, minutes and seconds left, each padded to two digits
        val daysLeft = TimerUtils.padTwoDigits(floor((millis / MillisecondsPerDay)))
        // For example, 93,784,000 ms left gives 1 day, then 7,384,000 / 3,600,000 = 2.05 hours,
        // 184,000 / 60,000 = 3.07 minutes and 4,000 / 1000 = 4 seconds, padded to 01, 02, 03 and
        // 04.
        val hoursLeft = TimerUtils.padTwoDigits(floor(((millis % MillisecondsPerDay) / MillisecondsPerHour)))
        val minutesLeft = TimerUtils.padTwoDigits(floor(((millis % MillisecondsPerHour) / MillisecondsPerMinute)))
        val secondsLeft = TimerUtils.padTwoDigits(floor(((millis % MillisecondsPerMinute) / MillisecondsPerSecond)))
        // With at least one day left, the seconds views are not touched; the day digits and label
        // are drawn instead, and the day, hour and minute views take the day color.
        if (daysLeft != "00") {
            val dayColor = ContextCompat.getColor(context, R.color.purple)
            (findCachedView(R.id.discount_day_left) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_day_right) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_day_label) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_hour_left) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_hour_right) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_hour_label) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_minute_left) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_minute_right) as AppCompatTextView).setTextColor(dayColor)
            (findCachedView(R.id.discount_minute_label) as AppCompatTextView).setTextColor(dayColor)
            // A count of 01 days takes the singular label, and any larger count takes the plural
            // one.
            if (daysLeft != "00" && daysLeft != "01") {

                (findCachedView(R.id.discount_day_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_day_label)
            } else {
                (findCachedView(R.id.discount_day_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_day_label_one)
            }
            (findCachedView(R.id.discount_day_label) as AppCompatTextView).isAllCaps = false
            (findCachedView(R.id.discount_day_left) as AppCompatTextView?)?.text = daysLeft[0].toString()
            (findCachedView(R.id.discount_day_right) as AppCompatTextView?)?.text = daysLeft[1].toString()
        } else {
            // Under a day the day views keep whatever they last showed, while the seconds, hour
            // and minute views turn scarlet.
            val timeColor = ContextCompat.getColor(context, R.color.scarlet)
            (findCachedView(R.id.discount_seconds_label) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_seconds_left) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_seconds_right) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_hour_left) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_hour_right) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_hour_label) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_minute_left) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_minute_right) as AppCompatTextView).setTextColor(timeColor)
            (findCachedView(R.id.discount_minute_label) as AppCompatTextView).setTextColor(timeColor)
            // Both 00 and 01 seconds take the singular label.
            if (secondsLeft != "00" && secondsLeft != "01") {

                (findCachedView(R.id.discount_seconds_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_seconds_label)
            } else {
                (findCachedView(R.id.discount_seconds_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_seconds_label_one)
            }
            (findCachedView(R.id.discount_seconds_label) as AppCompatTextView).isAllCaps = false
            (findCachedView(R.id.discount_seconds_left) as AppCompatTextView?)?.text = secondsLeft[0].toString()
            (findCachedView(R.id.discount_seconds_right) as AppCompatTextView?)?.text = secondsLeft[1].toString()
        }
        // Hour and minute labels and digits are refreshed in both branches, with 00 or 01 using
        // the singular wording, so 02 hours in the example above is plural.
        if (hoursLeft == "00" || hoursLeft == "01") {

            (findCachedView(R.id.discount_hour_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_hours_label_one)
        } else {
            (findCachedView(R.id.discount_hour_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_hours_label)
        }
        if (minutesLeft == "00" || minutesLeft == "01") {

            (findCachedView(R.id.discount_minute_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_minute_label_one)
        } else {
            (findCachedView(R.id.discount_minute_label) as AppCompatTextView).text = context.resources.getString(R.string.countdown_timer_minute_label)
        }
        (findCachedView(R.id.discount_hour_label) as AppCompatTextView).isAllCaps = false
        (findCachedView(R.id.discount_hour_left) as AppCompatTextView?)?.text = hoursLeft[0].toString()
        (findCachedView(R.id.discount_hour_right) as AppCompatTextView?)?.text = hoursLeft[1].toString()
        (findCachedView(R.id.discount_minute_label) as AppCompatTextView).isAllCaps = false
        (findCachedView(R.id.discount_minute_left) as AppCompatTextView?)?.text = minutesLeft[0].toString()
        (findCachedView(R.id.discount_minute_right) as AppCompatTextView?)?.text = minutesLeft[1].toString()
    }

    /**
     * This is the only public entry point for a target, since setMilliSeconds is private; a null
     * argument keeps the previous target, and the timer starts only when the target is positive.
     */
    fun startTimer(milliseconds: Long?) {

        milliseconds?.let {

            setMilliSeconds(milliseconds)
        }

        if (this.milliseconds > 0) countDownTimer?.start()
    }

    fun findCachedView(id: Int): View? {

        if (viewCache == null) viewCache = HashMap()

        // A lookup that finds nothing stores null, which the elvis operator treats as a miss, so
        // that id is searched again on the next call.
        return viewCache!![id] ?: findViewById<View>(id).apply { viewCache!![id] = this }
    }

    companion object {

        /**
         * Floating constants keep the divisions above fractional until floor drops the remainder;
         * the seconds constant is an Int, which is promoted to Double in those divisions.
         */
        private const val MillisecondsPerDay = 86_400_000.0
        private const val MillisecondsPerHour = 3_600_000.0
        private const val MillisecondsPerMinute = 60_000.0
        private const val MillisecondsPerSecond = 1000

        private fun padTwoDigits(double: Double): String {

            // Values are already whole after floor, so toInt only changes the type; padStart turns
            // 4 into 04 and leaves values of two or more digits unchanged.
            return double.toInt().toString().padStart(2, '0')
        }
    }
}
