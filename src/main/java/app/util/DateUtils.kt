/*
 * Provides shared date helpers built on the Asia/Kolkata zone and the app locale. All formatting
 * goes through the single mutable dateFormatter, which DateFormats swaps out on locale changes.
 */
package app.util

import app.locale.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Shared by every formatDate call and reassigned by DateFormats whenever the locale changes.
 */
var dateFormatter: SimpleDateFormat = DateFormats.createFormat()

fun addDays(date: Date, noOfDays: Int): Date {
    val calendar = indianCalendar().apply { timeInMillis = date.time }
    calendar.add(Calendar.DAY_OF_YEAR, noOfDays)
    // Mutates the passed Date and returns that same object, so the caller's Date also moves by
    // noOfDays.
    date.time = calendar.time.time
    return date
}

fun indianCalendar(): Calendar = Calendar.getInstance(
    TimeZone.getTimeZone("Asia/Kolkata"),
    LocaleHelper.getCurrentLocale()
)

fun formatDate(date: Date, formatStr: String): String {
    with(dateFormatter) {
        // Changes the shared formatter's pattern, so it stays in effect until the next formatDate
        // call sets another.
        applyPattern(formatStr)
        return this.format(date.time)
    }
}
