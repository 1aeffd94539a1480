/*
 * Touch handler for the contact-import search field that clears its text when a finger lifts over
 * the end drawable.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;

public class DrawableClearTouchListener implements View.OnTouchListener {

    public final ImportStoreContactsActivity activity;

    public DrawableClearTouchListener(@NonNull ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only finger lift is handled; every path returns false so the EditText still processes
        // the touch itself.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) return false;

        // Index 2 of getCompoundDrawables is the right-hand drawable; with none set there is
        // nothing to tap.
        Drawable drawable = this.activity.searchEditText.getCompoundDrawables()[2];
        if (drawable == null) return false;

        // Clears the text when the touch lands on the end drawable
        float x = motionEvent.getX();
        int viewWidth = this.activity.searchEditText.getWidth();
        int iconWidth = this.activity.toolbarIcon.getIntrinsicWidth();
        int textLength = this.activity.searchEditText.getText().length();

        // The hit area is the rightmost strip, as wide as toolbarIcon. With a 600px field and a
        // 48px icon, any x above 552 clears the field, but only if it has text.
        if (x > viewWidth - iconWidth && textLength > 0) {
            this.activity.searchEditText.setText("");
        }

        return false;
    }

}
