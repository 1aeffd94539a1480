/*
 * Shows a search field's right-hand drawable only while it contains text; the left drawable stays
 * at all times. setCompoundDrawables remembers the last non-null left and right drawables.
 * onTextChanged reapplies them, dropping the right one when the field is empty.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class CustomSearchEditText extends CustomFontEditText {

    public Drawable rightDrawable;
    public Drawable leftDrawable;

    public CustomSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(final TextWatcher textWatcher) {
        super.addTextChangedListener(textWatcher);
    }

    @Override
    public void finalize() throws Throwable {
        rightDrawable = null;
        leftDrawable = null;
        super.finalize();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if(getText().toString().length() > 0){
            // TextView routes this call through setCompoundDrawables. The null right drawable
            // passed when the field is empty leaves the cached one in place for later.
            this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        }else{
            this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if( right != null){
            rightDrawable = right;
        }
        if(left != null){
            leftDrawable = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
