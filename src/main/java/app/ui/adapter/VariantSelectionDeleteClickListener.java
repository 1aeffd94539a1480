/*
 * On a tap, builds a VariantItemDialog from the stored position, the holder and the adapter's
 * activity, then creates a Dialog on that activity, lays it out through UiUtils and fills it with
 * the delete title, message and button texts. The close icon, the left button and the right button
 * each get a listener from the variants package, and each listener receives both the
 * VariantItemDialog and the Dialog. A new dialog is built on every tap.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.v1.variants.VariantCancelListener;
import app.v1.variants.VariantCloseListener;
import app.v1.variants.VariantItemDialog;
import app.v1.variants.VariantSelectionConfirmListener;

/**
 * Builds and shows a confirmation dialog before deleting one variant, with close, cancel and
 * delete actions.
 */
public class VariantSelectionDeleteClickListener implements View.OnClickListener {
	public final VariantSelectionAdapter						fragmentHost;
	/**
	 * Fixed when the listener is created; the holder's live adapter position is read separately on
	 * each tap.
	 */
	public final int								position;
	public final VariantSelectionAdapter.VariantViewHolder	variantHolder;
	
	public VariantSelectionDeleteClickListener(VariantSelectionAdapter host, int pos, final VariantSelectionAdapter.VariantViewHolder variantHolder) {
		this.fragmentHost = host;
		this.position = pos;
		this.variantHolder = variantHolder;
	}
	
	@Override
	public void onClick(View view) {
		final VariantSelectionAdapter variantAdapter = this.fragmentHost;
		final int position = this.position;
		final AppCompatActivity context = variantAdapter.activity;
		final VariantSelectionAdapter.VariantViewHolder holder = this.variantHolder;
		
		// Passes both the position captured at creation and the holder's current adapter position.
		final VariantItemDialog itemDialog = new VariantItemDialog(position, context, holder, holder.getAdapterPosition());
		// The Dialog, and every string below, come from the activity held by itemDialog.
		final Dialog dialog = new Dialog(itemDialog.activity);
		
		// Both flags are passed to configureDialog as false.
		boolean dependencyExists = false;
		boolean isTouchHandled = false;
		final WindowManager.LayoutParams windowLayoutParams =
			UiUtils.configureDialog(dialog, 1, R.layout.custom_dialog_layout,
				dependencyExists, isTouchHandled);
		
		// Size and gravity are set on this params object before it is passed to
		// applyParamsAndFindView below.
		UiUtils.initDialogParams(dialog, windowLayoutParams);
		// The dialog is full width, as tall as its content, and centred on screen.
		windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowLayoutParams.gravity = Gravity.CENTER;
		
		String title;
		String content;
		String leftActionText;
		
		title = itemDialog.activity.getResources().getString(R.string.variant_delete_title);
		// The message is the delete message and the confirmation text joined by a single space.
		content =
			itemDialog.activity.getResources().getString(R.string.variant_delete_msg) + " "
			    + itemDialog.activity.getResources().getString(R.string.delete_confirm_msg);
		// The left button is the cancel action and the right button the delete action.
		leftActionText = itemDialog.activity.getResources().getString(R.string.cancel);
		
		// The content stub is inflated before the title and buttons are looked up in the dialog.
		final CustomTextView contentTextView = (CustomTextView) UiUtils.inflateStubAndFindView(
			(ViewStub) UiUtils.applyParamsAndFindView(dialog, windowLayoutParams, R.id.popup_content_container),
			R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
		
		contentTextView.setText(content);
		
		// These views come from the custom dialog layout and are found once the params have been
		// applied and the content stub inflated.
		final CustomTextView titleTextView = (CustomTextView) dialog.findViewById(R.id.popup_title);
		
		final DynamicImageView closeButton = (DynamicImageView) dialog.findViewById(R.id.close_dialog_button);
		
		final CustomTextView leftActionButton = (CustomTextView) dialog.findViewById(R.id.left_action_button);
		
		final CustomTextView rightActionButton = (CustomTextView) dialog.findViewById(R.id.right_action_button);
		
		titleTextView.setText(title);
		leftActionButton.setText(leftActionText);
		
		rightActionButton.setText(itemDialog.activity.getResources().getString(R.string.delete));
		
		// The close icon and the left button get different listener classes.
		closeButton.setOnClickListener(new VariantCancelListener(itemDialog, dialog));
		
		leftActionButton.setOnClickListener(new VariantCloseListener(itemDialog, dialog));
		
		// Only the right button leads to the confirm listener.
		rightActionButton.setOnClickListener(new VariantSelectionConfirmListener(itemDialog, dialog));
		
		// The host activity must be a BaseActivity or this cast throws.
		final BaseActivity baseActivity = (BaseActivity) itemDialog.activity;
		// Skips showing the dialog while the activity is finishing, since a dialog cannot attach
		// to a window that is going away.
		if (!baseActivity.isFinishing()) {
			dialog.show();
		}
	}
	
}
