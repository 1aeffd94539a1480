/*
 * An edit text with the shared font, drawables and background. It opts out of autofill and moves
 * the cursor to the end of any text that is set.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.factory.isSdkAtLeast
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class CustomFontEditText : AppCompatEditText {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }

    constructor(context: Context) : super(context) {
        applyCustomFont(context, null)
    }

    override fun getAutofillType(): Int {
        // On API 26 and above, the field reports no autofill type and excludes itself and its
        // descendants from autofill. Earlier versions keep the default behaviour.
        return if (isSdkAtLeast(Build.VERSION_CODES.O)) View.AUTOFILL_TYPE_NONE else super.getAutofillType()
    }

    override fun getImportantForAutofill(): Int {
        return if (isSdkAtLeast(Build.VERSION_CODES.O)) View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS else super.getImportantForAutofill()
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
        // A failure in setSelection is sent to Crashlytics instead of being thrown, so setting
        // text never fails because of cursor placement.
        if (text != null) {
            try {
                val len = text.length
                if (len > 0) {
                    setSelection(len)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }
}
