/*
 * A button with the shared font, drawable and background setup that logs a USER_CLICKED_VIEW
 * analytics event on every click path before running the normal click handling. The event records
 * the view's resource entry name, its text and the simple class name of the hosting Activity.
 */
package com.o1.shop.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

class CustomFontButton : AppCompatButton {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }

    /**
     * Any exception, such as one from getResourceEntryName on a view without a resource id, is
     * passed to AnalyticsErrorReporter and not thrown. The click therefore still goes ahead.
     */
    fun sendClickAnalytics() {
        try {
            val context = context

            if (context != null) {
                val viewId = resources.getResourceEntryName(this.id)
                val text = if (this.text != null) this.text.toString() else "BLANK"

                // The name stays empty unless the context is an Activity or a ContextThemeWrapper
                // whose base context is an Activity.
                var heldingSource = ""
                if (context is Activity) {
                    heldingSource = context.javaClass.simpleName
                } else if (context is ContextThemeWrapper) {
                    val baseContext = context.baseContext
                    if (baseContext is Activity) {
                        heldingSource = baseContext.javaClass.simpleName
                    }
                }
                val eventMap = HashMap<String, Any>()
                eventMap["VIEW_RESOURCE_ID"] = viewId
                eventMap["VIEW_TYPE"] = "BUTTON"
                eventMap["VIEW_TEXT"] = text
                eventMap["VIEW_HOLDING_PARENT_NAME"] = heldingSource
                val tracker = AnalyticsTracker.getInstance(context)
                val eventProperties = tracker.buildEventProperties(eventMap)
                tracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true)
            }
        } catch (ex: java.lang.Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
    }

    /**
     * Both callOnClick and performClick log before delegating, so every click entry point is
     * tracked.
     */
    override fun callOnClick(): Boolean {
        sendClickAnalytics()
        return super.callOnClick()
    }

    override fun performClick(): Boolean {
        sendClickAnalytics()
        return super.performClick()
    }
}
