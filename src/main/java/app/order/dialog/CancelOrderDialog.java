/*
 * Builds and shows a separate cancel-order popup, a new Dialog rather than this one, that lists
 * the cancellation reasons as radio buttons. Each reason gets one button whose id equals its index
 * in the reasons list. Two reasons get extra views: "Out of stock" adds a hidden warning line and
 * "Others" adds a hidden text field, and a checked-change listener on the matching button toggles
 * each one. When the wholesale preference is set, a coloured warning message and a divider line
 * are added. The close, cancel and submit buttons get listeners that receive this object and the
 * popup.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;

import app.callbacks.NotifyCallback;
import app.core.bundle.UiUtils;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;

import java.util.List;

public class CancelOrderDialog extends Dialog
{
	public final Activity activity;
	/**
	 * Reason labels in display order; each label becomes one radio button.
	 */
	public final List<String> reasons;
	public AnalyticsTracker analytics;
	public NotifyCallback cancelHandler;
	
	public CancelOrderDialog(@NonNull Activity activity, List<String> reasons, NotifyCallback cancelHandler)
	{
		super(activity);
		this.activity = activity;
		this.reasons = reasons;
		this.cancelHandler = cancelHandler;
	}
	
	/**
	 * Creates a new popup on every call, so calling this twice builds and shows two dialogs.
	 */
	public void showCancelDialog()
	{
		Dialog dialog = new Dialog(activity);
		// A shared helper sets up the window with the generic popup layout and no title bar; the
		// returned params are then set to full width and centred.
		WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
		UiUtils.copyWindowAttributes(dialog, layoutParams);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		
		// The content area is a stub in the generic layout. Inflating it with the cancel layout
		// makes the text view and the radio group reachable through contentView.
		ViewStub popUpContentContainer = (ViewStub)UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container);
		popUpContentContainer.setLayoutResource(R.layout.cancel_order_dialog_content_layout);
		View contentView = popUpContentContainer.inflate();
		
		// The preference defaults to false, so the dialog text stays as the layout defines it
		// unless the wholesale flag is set.
		if(AppPreferences.getInstance(getContext()).preferences.getBoolean("WHOLESALE_STORE_ENABLED",false))
		{
			CustomTextView dialogTextView = contentView.findViewById(R.id.generic_dialog_text);
			// The message joins two resource strings, each wrapped in a font tag with a theme
			// colour, and is parsed by Html.fromHtml before display.
			StringBuilder message = UiUtils.newBuilderFromString("<font color=");
			message.append(this.activity.getResources().getColor(R.color.theme_secondary))
				   .append(">")
				   .append(this.activity.getResources()
						   .getString(R.string.wholesaleOrderCancellationWarningIntial))
				   .append("</font> <font color=")
				   .append(this.activity.getResources().getColor(R.color.theme_primary))
				   .append(">")
				   .append(this.activity.getResources().getString(R.string.wholesaleOrderCancellationWarningEnd))
				   .append("</font>");
			
			dialogTextView.setText(Html.fromHtml(message.toString()));
		}
		
		final RadioGroup rgCancelOrder = (RadioGroup)contentView.findViewById(R.id.rg_order_cancel);
		rgCancelOrder.setOrientation(LinearLayout.VERTICAL);
		
		// One text field is created up front and added to the group only if an "Others" reason
		// appears. It is passed to the submit listener even when the list has no such reason.
		final CustomFontEditText etOtherReason = new CustomFontEditText(this.activity);
		LinearLayout.LayoutParams etOtherReasonContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																						 LinearLayout.LayoutParams.MATCH_PARENT);
		
		// These margins and paddings are raw pixels, unlike the 8 dp values below that go through
		// applyDimension.
		etOtherReasonContainer.setMargins(75, 0, 0, 16);
		etOtherReason.setPadding(16, 16, 16, 16);
		etOtherReason.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.rectangle_bg_grey_border));
		etOtherReason.setTextColor(this.activity.getResources().getColor(R.color.black));
		etOtherReason.setHint(R.string.others_hint);
		etOtherReason.setMaxLines(3);
		etOtherReason.setSingleLine(false);
		etOtherReason.setMinLines(2);
		// Stays hidden until the "Others" button is checked.
		etOtherReason.setVisibility(View.GONE);
		etOtherReason.setTextSize(12);
		etOtherReason.setInputType(InputType.TYPE_CLASS_TEXT);
		etOtherReason.setGravity(Gravity.TOP | Gravity.START);
		etOtherReasonContainer.weight = 0.8f;
		etOtherReasonContainer.gravity = Gravity.TOP | Gravity.START;
		etOtherReason.setLayoutParams(etOtherReasonContainer);
		
		// With an empty reasons list the group gets no buttons, and outside wholesale mode it gets
		// nothing at all.
		for(int index = 0; index < this.reasons.size(); index++)
		{
			RadioButton option = new RadioButton(this.activity);
			option.setText(this.reasons.get(index));
			option.setTextSize(14);
			// Adds 8 dp of line spacing converted to pixels, with a multiplier of 1. For example,
			// at a display density of 2 this adds 16 px.
			option.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.activity.getResources().getDisplayMetrics()), 1);
			// The id is the list index, so for reasons ["Out of stock", "Others"] the button ids
			// are 0 and 1.
			option.setId(index);
			LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																						 LinearLayout.LayoutParams.WRAP_CONTENT);
			optionLayoutParams.setMargins(11,8,0,8);
			option.setLayoutParams(optionLayoutParams);
			option.setPadding(3,11,0,11);
			rgCancelOrder.addView(option);
			// The match ignores case, so "OUT OF STOCK" also gets the warning line. The line is
			// added straight after its button inside the group.
			if(this.reasons.get(index).equalsIgnoreCase("Out of stock"))
			{
				TextView warningMessageTextView = new TextView(this.activity);
				warningMessageTextView.setText(R.string.outOfStockCancellationWarningText);
				warningMessageTextView.setTextColor(this.activity.getResources().getColor(R.color.theme_secondary));
				LinearLayout.LayoutParams warningMessageContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																								  LinearLayout.LayoutParams.WRAP_CONTENT);
				
				warningMessageContainer.setMargins(75, 0, 0,
												   (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
																				  this.activity.getResources().getDisplayMetrics()));
				
				warningMessageTextView.setLayoutParams(warningMessageContainer);
				warningMessageTextView.setPadding(3, 0, 0, 0);
				warningMessageTextView.setVisibility(View.GONE);
				warningMessageTextView.setTextSize(12);
				rgCancelOrder.addView(warningMessageTextView);
				
				// Shows or hides the warning line as this button's checked state changes.
				option.setOnCheckedChangeListener(new TextViewVisibilityListener(warningMessageTextView));
			}
			
			// The shared text field sits directly below the "Others" button, and its visibility
			// follows that button's checked state.
			if(this.reasons.get(index).equalsIgnoreCase("Others"))
			{
				rgCancelOrder.addView(etOtherReason);
				option.setOnCheckedChangeListener(new EditTextVisibilityListener(etOtherReason));
			}
		}
		
		// Checked a second time so the divider comes after all the reason rows.
		if(AppPreferences.getInstance(getContext()).preferences.getBoolean("WHOLESALE_STORE_ENABLED",false))
		{
			View border = new View(this.activity);
			border.setBackgroundColor(this.activity.getResources().getColor(R.color.suborder_item_text_value));
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																						 2);
			buttonLayoutParams.setMargins(26,
										  4,
										  0,
										  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
																		 8,
																		 this.activity.getResources().getDisplayMetrics()));
			border.setLayoutParams(buttonLayoutParams);
			border.setPadding(3, 3, 0, 3);
			rgCancelOrder.addView(border);
		}
		
		// The title and action buttons come from the generic layout on the popup, not from
		// contentView.
		CustomTextView title = dialog.findViewById(R.id.popup_title);
		title.setText(this.activity.getString(R.string.cancel_order_pop_up_title));
		title.setMaxLines(6);
		dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new CancelOrderCloseClickListener(this, dialog));
		TextView negative = dialog.findViewById(R.id.left_action_button);
		negative.setText(this.activity.getString(R.string.cancel));
		negative.setOnClickListener(new CancelOrderNegativeClickListener(this, dialog));
		TextView positive = dialog.findViewById(R.id.right_action_button);
		positive.setText(this.activity.getResources().getString(R.string.submit));
		// The submit listener receives the radio group and the text field, which hold the user's
		// choice.
		positive.setOnClickListener(new CancelReasonSubmitListener(this, dialog, etOtherReason, rgCancelOrder));
		// Skipped while the activity is finishing, because showing a dialog on a finishing
		// activity can fail with a window token error.
		if(!this.activity.isFinishing())
			dialog.show();
	}
}
