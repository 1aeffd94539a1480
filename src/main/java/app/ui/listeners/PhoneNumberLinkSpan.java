/*
 * Opens a static web view screen when a link span on the phone number entry screen is tapped.
 */
package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

/**
 * Handles the clicks of spannable links on {@link ABEnterPhoneNumberActivity}
 */
public class PhoneNumberLinkSpan extends ClickableSpan {
    
    public final ABEnterPhoneNumberActivity activity;
    
    public PhoneNumberLinkSpan(ABEnterPhoneNumberActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Taps are ignored unless the activity is resumed, so no web screen is launched while the
        // phone entry screen is in the background.
        if (activity.isResumed) {
            activity.startActivity(StaticWebViewActivity.createScreenIntent(
                    activity, 235));
        }
    }
}
