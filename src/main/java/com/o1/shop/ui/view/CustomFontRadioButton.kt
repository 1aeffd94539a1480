package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables

class CustomFontRadioButton: AppCompatRadioButton {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }

    /**
     * The code-only constructor applies just the font, with no drawables or background.
     */
    constructor(context: Context) : super(context) {
        applyCustomFont(context, null)
    }
}
