/*
 * An image view tinted with a single color, read from the iconColor attribute at inflation and
 * changeable later.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.o1.dash101.R;

import app.shop.StyleableAttrs;

public class CustomColorIconView extends ImageView {

    public CustomColorIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableAttrs.colorIconViewAttrs);
        int resourceId = a.getColor(R.styleable.colorIconViewAttrs_iconColor, Color.TRANSPARENT);
        // SRC_ATOP paints the color only where the drawable is opaque. The transparent default
        // leaves the icon as drawn.
        setColorFilter(resourceId, PorterDuff.Mode.SRC_ATOP);
        a.recycle();
    }

    public void setImageFilterColor(int resourceId) {
        // A value of -1 clears the filter; any other value is used as a color int. As an ARGB int,
        // -1 is also opaque white, so that color cannot be applied through this method.
        if (resourceId == -1) {
            setColorFilter(null);
        } else {
            setColorFilter(resourceId, PorterDuff.Mode.SRC_ATOP);
        }

    }
}
