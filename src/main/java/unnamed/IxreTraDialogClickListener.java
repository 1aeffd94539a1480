/*
 * Closes the IxreTraMainActivity and passes a result back to its caller. Mode 0 returns RESULT_OK
 * with the view model's current filter under APPLIED_FILTER. Mode 1 returns RESULT_CANCELED, sends
 * a discard analytics event tagged with the page name and pops the tracker's source entry. Both
 * modes dismiss the dialog first and finish the activity last.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.ui.listeners.BaseActivity;
import app.filter.viewmodel.FilterViewModel;
import app.util.AnalyticsTracker;
import com.o1.shop.ui.ixreTra.IxreTraMainActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Dialog button listener for the feed filters screen; mode picks the action and activity must be a
 * IxreTraMainActivity.
 */
public final class IxreTraDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        if (i2 != 0) {
            if (i2 == 1) {
                dialogInterface.dismiss();
                IxreTraMainActivity ixreTraMainActivity = (IxreTraMainActivity) this.activity;
                // The caller gets no filter back on discard.
                ixreTraMainActivity.setResult(Activity.RESULT_CANCELED);
                // The activity is used through its BaseActivity fields to reach the analytics
                // tracker and the page name.
                BaseActivity baseActivity = ixreTraMainActivity;
                AnalyticsTracker analyticsTracker = baseActivity.analytics;
                Pair[] pairArr = new Pair[1];
                String str = baseActivity.pageName;
                pairArr[0] = new Pair("PAGE_NAME", str);
                analyticsTracker.sendEvent("REACT_FILTER_DISCARD_PRESSED", analyticsTracker.buildEventProperties(MapsKt.hashMapOf(pairArr)), true);
                // This call goes through the tracker instance looked up for this activity, not
                // through the analytics field used just above.
                AnalyticsTracker.getInstance((IxreTraMainActivity) this.activity).popSourceRealEstate();
                Pair[] closePairs = new Pair[1];
                closePairs[0] = new Pair("PAGE_NAME", ((IxreTraMainActivity) this.activity).getFeedPageName());
                MapsKt.hashMapOf(closePairs);
                ((IxreTraMainActivity) this.activity).finish();
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException before the dialog is
            // dismissed.
            throw null;
        }
        dialogInterface.dismiss();
        Intent intent = new Intent();
        // The view model is cast to FilterViewModel, so the activity must supply one. The filter
        // is read at tap time, so it includes every edit made up to the tap.
        intent.putExtra("APPLIED_FILTER", ((FilterViewModel) ((IxreTraMainActivity) this.activity).getViewModel()).getFilter());
        ((IxreTraMainActivity) this.activity).setResult(Activity.RESULT_OK, intent);
        ((IxreTraMainActivity) this.activity).finish();
    }

    public IxreTraDialogClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
