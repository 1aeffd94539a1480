/*
 * A clickable span whose click does nothing. The marked text is drawn as a link but ignores taps,
 * and the activity argument is not used.
 */
package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.ABFreeWebsiteReadyActivity;

public class NoOpLinkSpan extends ClickableSpan {
    public NoOpLinkSpan(ABFreeWebsiteReadyActivity aBFreeWebsiteReadyActivity) {
    }

    @Override
    public void onClick(View view) {
    }
}
