/*
 * A checkbox that uses the shared custom font.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables

class CustomFontCheckBox : AppCompatCheckBox {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }

    /**
     * The code-only constructor applies only the font, with null attributes; drawables and
     * background are not set up.
     */
    constructor(context: Context) : super(context) {
        applyCustomFont(context, null)
    }
}
