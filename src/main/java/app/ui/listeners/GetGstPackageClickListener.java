/*
 * Dialog button handler that closes the dialog, then opens the GST package screen using the intent
 * from GetGstPackageActivity.createIntent, with the blocking activity as the context.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.BlockNonGstIcSellerActivity;
import com.o1.shop.ui.activity.GetGstPackageActivity;

public class GetGstPackageClickListener implements View.OnClickListener {
    public final BlockNonGstIcSellerActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.startActivity(GetGstPackageActivity.createIntent(this.activity));
    }

    public GetGstPackageClickListener(BlockNonGstIcSellerActivity blockNonGstIcSellerActivity, Dialog dialog) {
        this.activity = blockNonGstIcSellerActivity;
        this.dialog = dialog;
    }
}
