/*
 * Builds the dd MMM yyyy formatter in the Asia/Kolkata zone. When the object first initialises, it
 * registers a LocaleHelper listener that replaces the top-level dateFormatter on each locale
 * change.
 */
package app.util

import app.locale.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object DateFormats {

    init {
        // rebuild the shared formatter whenever the app locale changes
        LocaleHelper.localeCache.add(DateFormatLocaleListener)
    }

    /**
     * Ignores its Locale argument, because createFormat reads the current locale from LocaleHelper
     * itself.
     */
    private object DateFormatLocaleListener: Function1<Locale, Unit> {
        override fun invoke(p1: Locale) {
            dateFormatter = createFormat()
        }
    }

    /**
     * Returns a new formatter on every call, so pattern changes made on the shared dateFormatter
     * never leak into it.
     */
    fun createFormat(): SimpleDateFormat {
        return SimpleDateFormat("dd MMM yyyy", LocaleHelper.getCurrentLocale()).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

}
