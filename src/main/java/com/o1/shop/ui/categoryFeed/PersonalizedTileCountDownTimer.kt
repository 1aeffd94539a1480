/*
 * Shows a countdown label for a personalized tile, drawn in one of two looks and driven by a
 * TileCountDownTimer that ticks every second. A start value comes from setMilliseconds, from
 * startCountDown, or from the timerTarget XML attribute at inflation. Only positive values create
 * a timer and restyle the label. formatTimeText turns a value into HTML text according to how far
 * it lies from the current time, and once that point has passed it fires the end-of-timer
 * callback. showExpiryText must be set before setMilliseconds for the chosen look to apply.
 */
package com.o1.shop.ui.categoryFeed

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.shop.StyleableAttrs
import app.factory.toHtml
import app.feed.personalized.TileCountDownTimer
import app.util.AppUtils
import com.o1.dash101.R
import kotlinx.android.synthetic.main.layout_personalized_tile_count_down_timer.view.timer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PersonalizedTileCountDownTimer @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  companion object {
    /**
     * One formatter is shared by every instance, fixed to English so month names don't follow the
     * device locale.
     */
    private val dateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH);
  }

  private var countDownTimer: CountDownTimer? = null
  private var milliseconds: Long = 0
  var showExpiryText = false
  /**
   * Invoked with true when formatTimeText reaches its expired branch; while it is null, nothing is
   * notified.
   */
  private var endOfTimerTrigger: ((showExpiredDeals: Boolean) -> Unit)? = null

  init {
    addView(LayoutInflater.from(context).inflate(R.layout.layout_personalized_tile_count_down_timer, this, false))

    // A start value may come from the timerTarget XML attribute. It is used only when it is non-empty and
    // all digits.
    context.obtainStyledAttributes(attrs, StyleableAttrs.countDownTimerAttrs, 0, 0).run {
      val string: String? = getString(R.styleable.countDownTimerAttrs_timerTarget)

      if (!TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string)) {
        startCountDown(string?.toLong() ?: 0L)
      }

      recycle()
    }
  }

  fun getMilliseconds(): Long = milliseconds

  fun getCachedView(id: Int): View? = findViewById(id)

  fun setEndOfTimerTrigger(endOfTime: (Boolean) -> Unit) {
    endOfTimerTrigger = endOfTime
  }

  fun setMilliseconds(value: Long) {
    milliseconds = value

    if (milliseconds > 0) {
      // The value is handed to TileCountDownTimer as its span with a 1000 ms tick, and the label
      // is filled once here before any tick arrives.
      countDownTimer = TileCountDownTimer(this, milliseconds, 1000);

      val text = formatTimeText(milliseconds)
      timer.text = text.toHtml()

      // Expiry look: red clock icon, upright text and red colour. Otherwise: deal-timer icon,
      // italic text and blue colour.
      if (showExpiryText) {
        timer.setTypeface(timer.typeface, Typeface.NORMAL);
        AppUtils.setDrawableAt(timer, R.drawable.ic_clock_red, context, 0);
        timer.setTextColor(ContextCompat.getColor(context!!, R.color.shade_of_red));
      } else {
        timer.setTypeface(timer.typeface, Typeface.ITALIC);
        AppUtils.setDrawableAt(timer, R.drawable.ic_deal_timer, context, 0);
        timer.setTextColor(ContextCompat.getColor(context!!, R.color.blue_shade_4));
      }
    }
  }

  fun formatTimeText(millisInFuture: Long): String {
    // Current time minus the argument, so it is negative while the argument lies ahead. Example: a
    // point 26 h 5 min ahead gives -93,900,000 ms, so seconds -93,900, minutes -1,565, hours -26
    // and days -1, because division truncates toward zero; the absolute remainders then give 1d
    // 02h : 05m.
    val now = System.currentTimeMillis() - millisInFuture
    val seconds : Long = now / 1000
    val minutes : Long = seconds / 60
    val hours : Long = minutes / 60
    val days : Long = hours / 24
    val format: String?
    return when {
      // A week or more away: show the end date
      now <= -DateUtils.WEEK_IN_MILLIS -> context.getString(R.string.countdown_timer_text,
        StringBuilder(" on <strong>").append(dateFormat.format(Date(millisInFuture))).append(
          "</strong>").toString())

      // A day or more away: show days, hours and minutes
      now <= -DateUtils.DAY_IN_MILLIS -> {
        if (showExpiryText) {
          format = " in <strong>%dd %02dh : %02dm</strong>";
          context.getString(R.string.countdown_timer_expires_text, String.format(Locale.ENGLISH,
            format, Math.abs(days), Math.abs(hours % 24),
            Math.abs(minutes % 60)));
        } else {
          format = " in <strong>%dd %02dh : %02dm</strong>";
          context.getString(R.string.countdown_timer_text, String.format(Locale.ENGLISH,
            format, Math.abs(days), Math.abs(hours % 24),
            Math.abs(minutes % 60)));
        }
      }
      // Under a day ahead, days drop out and seconds are shown, with hours taken modulo 24.
      now < 0 -> {
        if (showExpiryText) {
          format = " in <strong>%02dh : %02dm : %02ds</strong>";
          context.getString(R.string.countdown_timer_expires_text, String.format(Locale.ENGLISH,
            format, Math.abs(hours % 24),
            Math.abs(minutes % 60),
            Math.abs(seconds % 60)));
        } else {
          format = " in <strong>%02dh : %02dm : %02ds</strong>";
          context.getString(R.string.countdown_timer_text, String.format(Locale.ENGLISH,
            format, Math.abs(hours % 24),
            Math.abs(minutes % 60),
            Math.abs(seconds % 60)))
        }
      }
      else -> {
        // This is a side effect of formatting: every call made at or past the end fires the
        // callback again.
        endOfTimerTrigger?.invoke(true)
        context.resources.getString(R.string.end_of_timer)
      }
    }
  }

  fun startCountDown(millis : Long?): Unit {
    millis?.let {

      setMilliseconds(it)
    }
    // A null argument keeps the current value, so a timer set up earlier still starts if that
    // value is positive.
    if (milliseconds > 0) countDownTimer?.start()
  }

}
