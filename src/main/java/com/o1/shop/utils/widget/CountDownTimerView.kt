/*
 * Custom FrameLayout that shows the time left until an absolute wall-clock target as two-digit
 * days, hours and minutes, one TextView per digit. The target and a label can come from XML
 * attributes at inflation, or from start() and the text property at runtime. setMilliSeconds
 * stores the target, creates a ViewCountDownTimer with a 60-second interval and refreshes the
 * digits. start launches that timer, and reset clears the label and cancels and drops it.
 */
package com.o1.shop.utils.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.shop.StyleableAttrs
import app.ui.snackbar.ViewCountDownTimer
import com.o1.dash101.R
import kotlin.math.floor

class CountDownTimerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis(); 0 means no target.
     */
    private var targetTimeMillis: Long = 0

    var text: String? = null
        set(value) {
            field = value
            findViewById<TextView>(com.ixneto.R.id.title).text = value
            // A null or empty label hides the title view entirely.
            findViewById<TextView>(com.ixneto.R.id.title).visibility = if (TextUtils.isEmpty(value)) GONE else VISIBLE
        }

    companion object {
        /**
         * Truncates toward zero, then left-pads to two characters, so 5.0 becomes "05". A value of
         * 100 or more yields three characters, of which only the first two are displayed.
         */
        private fun padTwoDigits(value: Double): String {
            return value.toInt().toString().padStart(2, '0')
        }
    }

    init {
        // Inflated before the attributes are read, because start() and the text setter look up
        // child views.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_count_down_timer, this, false))
        context.obtainStyledAttributes(attrs, StyleableAttrs.countDownTimerView, 0, 0).apply {
            var millis = getString(R.styleable.countDownTimerView_timerTarget)
            // Only an all-digit string is accepted, so a value like "-5" or "1e9" is ignored.
            if (!TextUtils.isEmpty(millis) && TextUtils.isDigitsOnly(millis)) {
                start(millis?.toLong())
            }
            millis = getString(R.styleable.countDownTimerView_timerLabel)
            if (!TextUtils.isEmpty(millis))
                text = millis
            recycle()
        }
    }

    private fun setMilliSeconds(millis: Long) {
        targetTimeMillis = millis
        // A zero or negative target creates no timer and leaves any existing one untouched.
        if (targetTimeMillis > 0) {
            countDownTimer = ViewCountDownTimer(this, targetTimeMillis, 60 * 1000)
            updateDisplay()
        }
    }

    fun updateDisplay() {
        // Despite its name, this is the whole remaining time in ms. hours is the remainder after
        // whole days, and minutes the remainder after whole hours. For 90,061,000 ms: 1 day, a
        // remainder of 3,661,000 gives 1 hour, and 61,000 gives 1 minute, shown as 01 01 01.
        val days = (targetTimeMillis - System.currentTimeMillis()).toDouble()
        val hours = days % (1000 * 60 * 60 * 24)
        val minutes = hours % (1000 * 60 * 60)
        val formattedDays = padTwoDigits(floor(days / (1000 * 60 * 60 * 24)))
        val formattedHours = padTwoDigits(floor(hours / (1000 * 60 * 60)))
        val formattedMinutes = padTwoDigits(floor(minutes / (1000 * 60)))

        findViewById<AppCompatTextView>(R.id.day_left)?.text = formattedDays[0].toString()
        findViewById<AppCompatTextView>(R.id.day_right)?.text = formattedDays[1].toString()

        findViewById<AppCompatTextView>(R.id.hour_left)?.text = formattedHours[0].toString()
        findViewById<AppCompatTextView>(R.id.hour_right)?.text = formattedHours[1].toString()

        findViewById<AppCompatTextView>(R.id.minute_left)?.text = formattedMinutes[0].toString()
        findViewById<AppCompatTextView>(R.id.minute_right)?.text = formattedMinutes[1].toString()
    }

    /**
     * A null argument keeps the current target and simply starts the existing timer again.
     */
    fun start(millis: Long?) {
        millis?.let {
            setMilliSeconds(it)
        }
        if (targetTimeMillis > 0) {

            countDownTimer?.start()
        }
    }

    fun reset() {
        text = ""
        // A target of 0 creates no timer and skips updateDisplay, so the digits keep their last
        // values.
        setMilliSeconds(0)
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
