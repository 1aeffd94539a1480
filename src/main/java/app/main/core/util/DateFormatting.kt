/*
 * Both formats are built per call with Locale.ENGLISH, so month and day names are English whatever
 * the device locale, and no SimpleDateFormat is shared between threads.
 */
package app.main.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Re-formats a date string, e.g. "2021-03-05".toFormattedDate("yyyy-MM-dd", "EEEE, dd MMM yyyy")
 * gives "Friday, 05 Mar 2021". A null string gives "", and one that does not match inputPattern
 * comes back unchanged.
 */
fun String?.toFormattedDate(inputPattern: String, outputPattern: String): String {
    if (this == null) return ""
    return try {
        // parse reads from the start and ignores trailing text, and the format is lenient by
        // default, so "2021-02-30" with "yyyy-MM-dd" becomes 2 March rather than an error.
        val date = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(this) ?: return this
        SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date)
    } catch (e: ParseException) {
        this
    }
}
