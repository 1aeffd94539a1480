/*
 * Clickable text span on ABEnterPhoneNumberActivity that opens the static web view screen with the
 * value 234. It acts only while the activity's isResumed flag is set, so taps while the screen
 * isn't resumed do nothing.
 */
package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

public class WebLinkClickableSpan extends ClickableSpan {

    public final ABEnterPhoneNumberActivity activity;

    public WebLinkClickableSpan(ABEnterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ABEnterPhoneNumberActivity activity = this.activity;

        if (activity.isResumed)
            activity.startActivity(StaticWebViewActivity.createScreenIntent(activity, 234));
    }
}
