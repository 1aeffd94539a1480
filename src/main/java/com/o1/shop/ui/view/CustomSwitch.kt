/*
 * A Material switch that uses the shared custom font, drawables and background.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables
import com.google.android.material.switchmaterial.SwitchMaterial

class CustomSwitch : SwitchMaterial {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }
}
