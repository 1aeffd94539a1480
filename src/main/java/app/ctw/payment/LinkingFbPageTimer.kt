package app.ctw.payment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.locale.LocaleHelper
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

/**
 * Shows a countdown message with animated dots while the Facebook page is being linked; the
 * screen adds its own step on each tick (given the dots) and at the end.
 */
abstract class LinkingFbPageTimer(
    private val activity: FbPagesListFragment,
    private val dotTexts: Array<String>,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    @SuppressLint("StringFormatInvalid")
    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds remaining, rounded down: 65,400 ms gives 65, shown as "65"; 4,000 ms shows
        // as "04".
        val total = (millisUntilFinished / 1000).toInt()
        val minute = String.format(
            LocaleHelper.getCurrentLocale(),
            "%02d",
            total
        )
        val page = activity.resources.getString(R.string.linking_your_fb_page)

        val message = String.format(page, minute)
        // The span runs from the start of the message to the end of the number, so any leading
        // text is bold too.
        val startIndex = message.indexOf(minute)
        val endIndex = startIndex + minute.length

        val timeString = SpannableString(message)
        timeString.setSpan(StyleSpan(Typeface.BOLD), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // One more dot per tick, starting over once the dots get long
        if(dotTexts[0].length < 20) {
            // The shared array element keeps the dot text from one tick to the next.
            dotTexts[0] = dotTexts[0] + ". "
        } else {
            dotTexts[0] = ". "
        }
        // Both views are looked up on every tick; a fragment with no view skips the update.
        activity.view?.findViewById<CustomTextView>(R.id.label_dot_text)?.text = dotTexts[0]

        activity.view?.findViewById<CustomTextView>(R.id.label_fb_page_linking)?.text = timeString
        onTimerTick(millisUntilFinished, dotTexts[0])
    }

    abstract fun onTimerTick(duration: Long, message: String?)

    abstract fun onTimerFinish()


    override fun onFinish() {
        onTimerFinish()
    }
}
