/*
 * Click handler that closes the given dialog and then asks the activity to show its GST seller
 * dialog with the argument false. It keeps no state beyond the activity and dialog captured at
 * construction.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.BlockNonGstIcSellerActivity;

public class BlockNonGstSellerListener implements View.OnClickListener {

    public final BlockNonGstIcSellerActivity activity;
    public final Dialog dialog;

    public BlockNonGstSellerListener(BlockNonGstIcSellerActivity blockNonGstIcSellerActivity, Dialog dialog2) {
        this.activity = blockNonGstIcSellerActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.showGstIcSellerDialog(false);
    }
}
