/*
 * Click handler on the refer screen that tracks a CONTACTS_SENT_FOR_SMS share first, then opens
 * the contact import screen, passing false to its createIntent.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.o1.shop.ui.activity.ReferViaActivity;

public class ReferViaContactsClickListener implements View.OnClickListener {
    public final ReferViaActivity activity;

    public ReferViaContactsClickListener(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls go through the selfActivity field, not through this listener's own activity.
        ReferViaActivity referViaActivity = activity.selfActivity;
        referViaActivity.trackShare("CONTACTS_SENT_FOR_SMS");
        referViaActivity.startActivity(ImportStoreContactsActivity.createIntent(referViaActivity, false));
    }
}
