/*
 * Frame view showing a one-line countdown to a target epoch time in milliseconds. A target from
 * the timerTarget attribute or from startTimer goes through setMilliseconds. That builds a
 * DealTimer with a 1000 ms interval and writes the first label into R.id.timer using
 * getFormattedRemainingTime. isRecent reports whether the stored target is under an hour away or
 * already past.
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
import app.shop.StyleableAttrs
import app.factory.toHtml
import app.util.DealTimer
import com.o1.dash101.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

class DealCountDownTimer : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // The layout is attached before the attribute is read because starting the timer straight
        // away writes into R.id.timer.
        addView(LayoutInflater.from(context)
                .inflate(R.layout.layout_deal_discount_timer, this, false))
        val attributeSet = context.obtainStyledAttributes(attrs, StyleableAttrs.DEAL_COUNT_DOWN_TIMER, 0, 0)
        val intentMilliseconds = attributeSet.getString(R.styleable.DEAL_COUNT_DOWN_TIMER_timerTarget)


        // Only unsigned digit strings start a timer; anything else leaves the view idle.
        if (!TextUtils.isEmpty(intentMilliseconds) && TextUtils.isDigitsOnly(intentMilliseconds)) {

            startTimer(intentMilliseconds?.toLong() ?: 0L)
        }
        attributeSet.recycle()
    }

    private var milliseconds = 0L

    private var countDownTimer: CountDownTimer? = null

    private var viewCache: HashMap<Int, View?>? = null

    fun getFormattedRemainingTime(timestamp: Long): String {

        // This is negative while the target is still ahead; integer division truncates toward
        // zero, so every unit below keeps that sign and abs removes it.
        val remainingTime = System.currentTimeMillis() - timestamp
        val remainingSeconds = remainingTime / 1000
        val remainingMinutes = remainingSeconds / 60
        val remainingHours = remainingMinutes / 60
        val remainingDays = remainingHours / 24
        // Seven or more days ahead shows the date, one to seven days shows days, hours and
        // minutes, reaching or passing the target shows the end text, and less than a day shows
        // hours, minutes and seconds. For example, 2 d 3 h 5 min ahead is -183,900,000 ms, giving
        // minutes -3065, hours -51 and days -2, printed as 2d : 03h : 05m.
        return when {

            remainingTime <= -604_800_000 -> context.getString(R.string.countdown_timer_text, " on <strong>" + dateFormat.format(Date(timestamp)) + "</strong>")

            remainingTime <= -86_400_000 -> context.getString(R.string.countdown_timer_text, " in <strong>%dd : %02dh : %02dm</strong>".format(Locale.ENGLISH,
                    abs(remainingDays),
                    abs(remainingHours % 24),
                    abs(remainingMinutes % 60)))

            remainingTime >= 0 -> context.resources.getString(R.string.end_of_timer)

            else -> context.getString(R.string.countdown_timer_text, " in <strong>%02dh : %02dm : %02ds</strong>".format(Locale.ENGLISH,
                    abs(remainingHours % 24),
                    abs(remainingMinutes % 60),
                    abs(remainingSeconds % 60)))
        }
    }

    fun isRecent(): Boolean{

        val remainingTime = System.currentTimeMillis() - getMilliseconds()
        val remainingSeconds = remainingTime / 1000
        val remainingMinutes = remainingSeconds / 60

        // Truncation makes -3,599,999 ms into -3,599 s and then -59 min, which is true; a full
        // hour ahead gives -60 and false.
        return (remainingMinutes >= -59)
    }

    fun startTimer(milliseconds: Long?){

        milliseconds?.let {

            setMilliseconds(milliseconds)
        }

        // A null argument keeps the earlier target, and the timer starts only for a positive
        // target.
        if (getMilliseconds() > 0) countDownTimer?.start()
    }

    fun getMilliseconds(): Long {

        return milliseconds
    }

    fun setMilliseconds(value: Long) {

        this.milliseconds = value

        if (value > 0) {

            countDownTimer = DealTimer(this, milliseconds, 1000)

            (findCachedView(R.id.timer) as AppCompatTextView).text = getFormattedRemainingTime(milliseconds).toHtml()
        }
    }

    companion object {

        val dateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
    }

    fun findCachedView(id: Int): View? {

        if (viewCache == null) viewCache = HashMap()

        return viewCache!![id] ?: findViewById<View>(id).apply { viewCache!![id] = this }
    }
}
