/*
 * A RecyclerView whose height grows with its content up to a cap read from the maxListHeight
 * attribute.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.StyleableAttrs;
import com.o1.dash101.R;

public class CustomAttributesRecyclerView extends RecyclerView {

    public int maxHeight;

    public CustomAttributesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.recyclerViewAttrs);
            // getLayoutDimension gives the size in pixels, and 240 when the attribute is absent.
            // With no attrs at all, maxHeight stays 0.
            maxHeight = a.getLayoutDimension(R.styleable.recyclerViewAttrs_maxListHeight, 240);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by AT_MOST maxHeight, so the list is
        // never measured taller than the cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
