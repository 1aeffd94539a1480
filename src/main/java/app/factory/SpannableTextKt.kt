/*
 * Exposes span helpers as top-level and infix functions, each returning the helper's
 * SpannableStringBuilder as is.
 */
package app.factory

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt

// Call forms of the span helpers in ShopUtilsKt that some screens use: plain calls and infix.

fun toBold(text: CharSequence): SpannableStringBuilder = text.bold()

fun toStrikethrough(text: CharSequence): SpannableStringBuilder = text.strike()

/**
 * The JVM name toForegroundColorOf keeps this function apart from the infix extension below, which
 * compiles to the same static signature taking a CharSequence and an int.
 */
@JvmName("toForegroundColorOf")
fun toForegroundColor(text: CharSequence, @ColorInt color: Int): SpannableStringBuilder = text.foregroundColor(color)

infix fun CharSequence.toForegroundColor(@ColorInt color: Int): SpannableStringBuilder = foregroundColor(color)

infix fun SpannableStringBuilder.plusSpannable(other: CharSequence): SpannableStringBuilder = plus(other)
