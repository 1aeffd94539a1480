/*
 * Moves the hint from the EditText onto the layout on the first draw after layout, and only once.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {

    public CharSequence originalHint;
    public boolean hintFixed = false;

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            // Captures the child's hint as it is added. This copy is used if the EditText has no
            // hint by the first draw.
            originalHint = ((EditText)child).getHint();
        }
        super.addView(child, index, params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hintFixed && ViewCompat.isLaidOut(this)) {
            // The layout hint is cleared first. A non-empty EditText hint then replaces the
            // captured one and is removed from the field, so the hint is shown only once, by the
            // layout.
            setHint(null);
            final CharSequence temp = getEditText().getHint();
            if (!TextUtils.isEmpty(temp)) {
                originalHint = temp;
                getEditText().setHint("");
            }
            setHint(originalHint);
            hintFixed = true;
        }
    }
}
