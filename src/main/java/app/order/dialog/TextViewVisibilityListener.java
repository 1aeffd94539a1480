/*
 * Mirrors a compound button's checked state onto a text view: visible when checked, GONE when
 * unchecked, so the hidden view takes no layout space.
 */
package app.order.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class TextViewVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final TextView textView;

    public TextViewVisibilityListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextView textView = this.textView;
        if (isChecked) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
