/*
 * Handles the delete tap on a product variant row in the variant edit list. It reads the holder's
 * current adapter position and ignores the tap when there is none or when it is past the end of
 * the adapter's variant list. A variant with a non-zero wholesale cost price cannot be deleted,
 * and the tap shows a short toast instead. Otherwise, if the adapter has a listener, it builds a
 * full-width, centred confirm dialog. The dialog has a message, a title, close and cancel controls
 * that dismiss it, and a delete button wired to a confirm listener that receives the holder, the
 * variant, the position and the dialog.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.math.BigDecimal;

public final class VariantDeleteClickListener implements View.OnClickListener {
    public final ProductVariantEditAdapter.VariantViewHolder viewHolder;

    public VariantDeleteClickListener(ProductVariantEditAdapter.VariantViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {

        // The position is read at tap time because rows may have moved since binding. NO_POSITION
        // means the row was removed or adapter updates are pending.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= viewHolder.adapter.variants.size()) return;
        final ProductVariantEntity variant = viewHolder.adapter.variants.get(position);

            // A null cost price allows deletion. compareTo is used, so both 0 and 0.00 count as
            // zero.
            if(variant.getProductVariantWholesaleCostPrice() != null && variant.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO)!=0){
                AppUtils.showShortGreyToast(viewHolder.adapter.context, viewHolder.adapter.context.getString(R.string.cant_delete_wholesale_products));
            } else {

            if (position != RecyclerView.NO_POSITION && position < viewHolder.adapter.variants.size()) {

                // With no listener on the adapter, the tap does nothing.
                if (viewHolder.adapter.listener != null) {
                    int widthLessDecor = 1;
                    Dialog dialog = new Dialog(viewHolder.adapter.context);
                    WindowManager.LayoutParams windowAttrObject = UiUtils.configureDialog(dialog, widthLessDecor, R.layout.custom_dialog_layout, false, false);
                    UiUtils.copyWindowAttributes(dialog, windowAttrObject);
                    // The dialog spans the full width and is centred.
                    windowAttrObject.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowAttrObject.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowAttrObject.gravity = Gravity.CENTER;
                    ViewStub dialContentContainer = (ViewStub) UiUtils.applyAttributesAndFind(dialog, windowAttrObject, R.id.popup_content_container);
                    CustomTextView dialContentTextView = (CustomTextView) UiUtils.inflateStubAndFind(dialContentContainer, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                    dialContentTextView.setText(viewHolder.adapter.context.getResources().getString(R.string.variant_delete_msg));

                    CustomTextView deleteTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
                    // The title is upper-cased with the default locale.
                    deleteTitle.setText(viewHolder.adapter.context.getResources().getString(R.string.variant_delete_title).toUpperCase());

                    DynamicImageView closeDialog = (DynamicImageView) dialog.findViewById(R.id.close_dialog_button);
                    closeDialog.setOnClickListener(new VariantDeleteDialogDismissListener(dialog));

                    CustomTextView cancelAction = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                    cancelAction.setText(viewHolder.adapter.context.getResources().getString(R.string.cancel));
                    cancelAction.setOnClickListener(new DialogDismissClickListener(dialog));

                    CustomTextView deleteAction = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                    deleteAction.setText(viewHolder.adapter.context.getResources().getString(R.string.delete));
                    // The actual removal happens in VariantDeleteConfirmClickListener, which receives
                    // the position captured here.
                    deleteAction.setOnClickListener(new VariantDeleteConfirmClickListener(viewHolder, variant, position, dialog));
                    // The adapter's context is cast to StoreProductManagementActivity, so this row
                    // must be hosted there. The dialog is not shown while that activity is
                    // finishing, because its window could no longer be attached.
                    if (!((StoreProductManagementActivity) viewHolder.adapter.context).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        }

    }
}
