package app.util

import app.locale.LocaleHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Rounds to a whole number (half-even) and groups digits with the current locale's separator, e.g.
 * 1234567.6 gives 1,234,568.
 */
fun format2(value: Double): String = DecimalFormat(
    "##,##,###",
    DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())
).format(value).toString()
