/*
 * Answers the two buttons of a dialog on the product filter screen. Both dismiss the dialog and
 * finish ProductFiltersMainActivity. Id 0 returns RESULT_OK with the view model's applied filter
 * under the APPLIED_FILTER extra, and id 1 returns RESULT_CANCELED with no data. Any other id
 * throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.productfilter.viewmodel.ProductFilterViewModel;

import com.o1.shop.ui.dashProductFilters.ProductFiltersMainActivity;

public final class ProductFiltersDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.id) {
            case 0: {
                dialog.dismiss();
                // setResult has to run before finish so that the launching activity receives
                // RESULT_OK together with this intent's APPLIED_FILTER extra.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("APPLIED_FILTER", ((ProductFilterViewModel) ((ProductFiltersMainActivity) this.fragment).getViewModel()).getAppliedFilter());
                ((ProductFiltersMainActivity) this.fragment).setResult(Activity.RESULT_OK, resultIntent);
                ((ProductFiltersMainActivity) this.fragment).finish();
                break;
            }
            case 1: {
                dialog.dismiss();
                ((ProductFiltersMainActivity) this.fragment).setResult(Activity.RESULT_CANCELED);
                ((ProductFiltersMainActivity) this.fragment).finish();
                break;
            }
            default:
                throw null;
        }
    }

    public ProductFiltersDialogClickListener(int id, Object fragment) {
        this.id = id;
        this.fragment = fragment;
    }
}
