/*
 * Builds a two-step variant of the shared payment-option explanation layout for direct-transfer
 * orders. The constructor inflates the layout into a no-title Dialog and sizes the window. It then
 * hides the third step and the second step's connector and repositions what remains. It never
 * calls show(): the caller shows the public dialog, and FirstTimeDtsShowListener then fades the
 * two step texts in. The FAQ and confirm click listeners receive this wrapper and reach dialog and
 * activity through its public fields.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

public class FirstTimeDtsExplanationDialog {
    public Dialog dialog;
    public Activity activity;

    public FirstTimeDtsExplanationDialog(Activity activity, boolean isFirstTimeSellerForDelivery) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_first_time_payment_option_explanation_layout);
        // Touches outside the window do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = UiUtils.createCancelableParams(dialog, false);
        UiUtils.copyWindowAttributes(dialog, lp);
        // Params come from UiUtils, then size and gravity are overridden: full width, height
        // fitting the content, centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // Edits to lp reach the window only once written back here.
        dialog.getWindow().setAttributes(lp);

        // The layout has three steps; this variant hides the third icon here and, below, the third
        // text and the second step's connector, leaving two steps.
        dialog.findViewById(R.id.dialog_first_time_payment_option_third_step_icon_layout).setVisibility(View.GONE);
        ((LinearLayout.LayoutParams)dialog.findViewById(R.id.dialog_first_time_payment_option_steps_content_layout).getLayoutParams()).height = (int) AppUtils.dpToPx(activity, 60);
        CustomTextView congratulationTitleView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_congratulations_title_textview);
        // The congratulations title shows only for a first-time seller, and the type title below
        // switches on the same flag.
        congratulationTitleView.setVisibility(isFirstTimeSellerForDelivery ? View.VISIBLE : View.GONE);

        CustomTextView typeTitleView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_type_title_textview);
        typeTitleView.setText(isFirstTimeSellerForDelivery ? activity.getString(R.string.first_dts_explanation_title_message) : activity.getString(R.string.direct_transfer_order_text));

        View step1IconView = dialog.findViewById(R.id.dialog_first_time_payment_option_first_step_icon_view);
        step1IconView.setBackground(ContextCompat.getDrawable(activity, R.drawable.circle_white_bg_primary_ring));
        RelativeLayout.LayoutParams step1IconParam = (RelativeLayout.LayoutParams) step1IconView.getLayoutParams();
        step1IconParam.height = (int) AppUtils.dpToPx(activity, 15);
        step1IconParam.width = (int) AppUtils.dpToPx(activity, 15);
        // The changed 15dp square size is pushed to the view here.
        step1IconView.setLayoutParams(step1IconParam);

        View step2IconView = dialog.findViewById(R.id.dialog_first_time_payment_option_second_step_icon_view);
        RelativeLayout.LayoutParams step2IconParam = (RelativeLayout.LayoutParams) step2IconView.getLayoutParams();
        // Rules go onto the view's existing params object, which is read when the dialog is first
        // laid out; the second icon and its text are pinned bottom-centre.
        step2IconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        step2IconParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View step2VerticalView = dialog.findViewById(R.id.dialog_first_time_payment_option_second_step_vertical_view);
        step2VerticalView.setVisibility(View.GONE);

        CustomTextView step1ExplanationTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_first_step_explanation_textview);
        step1ExplanationTextView.setText(activity.getString(R.string.customer_transfers_payment_to_you));

        CustomTextView step2ExplanationTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_second_step_explanation_textview);
        step2ExplanationTextView.setText(activity.getString(R.string.you_need_to_approve_and_deliver_order_text));
        RelativeLayout.LayoutParams step2ExplanationTextParam = (RelativeLayout.LayoutParams) step2ExplanationTextView.getLayoutParams();
        step2ExplanationTextParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        step2ExplanationTextParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout step3ExplanationTextLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_first_time_payment_option_third_step_explanation_text_layout);
        step3ExplanationTextLayout.setVisibility(View.GONE);

        CustomTextView faqTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_faq_textview);
        String faqTextString = activity.getString(R.string.still_got_questions_refer_faq_text);
        SpannableString ss = new SpannableString(faqTextString);
        // Colours from character index 29 to the end of the localized string, so that string must
        // be at least 29 characters long or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_secondary)), 29, faqTextString.length(), 0);
        faqTextView.setText(ss);
        faqTextView.setOnClickListener(new WebViewOpenClickListener(this));

        CustomTextView gotItButtonTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_got_it_textview);
        gotItButtonTextView.setOnClickListener(new DismissIfActiveClickListener(this));


        // When the activity is finishing, neither the fade-in listener nor the seen flag is set.
        // Otherwise the flag is stored as soon as the dialog is built, whether or not it is later
        // shown.
        if(!activity.isFinishing()) {
            dialog.setOnShowListener(new FirstTimeDtsShowListener(this, step1ExplanationTextView, step2ExplanationTextView));
            UiUtils.saveIntPreference(AppPreferences.getInstance(activity).preferences, "FIRST_TIME_DTS_EXPLANATION_DIALOG_SEEN", 11);
        }
    }
}
