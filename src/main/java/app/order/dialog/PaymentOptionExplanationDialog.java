/*
 * Builds the three-step payment-option explanation dialog for COD, Paytm or other online orders.
 * The constructor inflates the shared layout into a no-title Dialog, sizes it full width and
 * centred, and fills the title and three step texts from the flags. It also wires the FAQ and
 * confirm handlers but does not show the dialog. When the caller shows it,
 * PaymentOptionShowListener fades the three step texts in one after another.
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

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public class PaymentOptionExplanationDialog {
    public Dialog dialog;
    public Activity activity;

    public PaymentOptionExplanationDialog(Activity activity, boolean cod, boolean paytm, boolean isFirstTimeOnlineSeller) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_first_time_payment_option_explanation_layout);
        dialog.setCanceledOnTouchOutside(false);
        // Same window setup as the direct-transfer variant: UiUtils params, then full width,
        // content height, centred.
        WindowManager.LayoutParams lp = UiUtils.createCancelableParams(dialog, false);
        UiUtils.copyWindowAttributes(dialog, lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);


        CustomTextView congratulationTitleView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_congratulations_title_textview);
        // The congratulations title shows only for a first-time online seller.
        congratulationTitleView.setVisibility(isFirstTimeOnlineSeller ? View.VISIBLE : View.GONE);

        CustomTextView typeTitleView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_type_title_textview);
        // cod wins over paytm, so with both true the COD titles are used. Each branch picks the
        // first-time wording when isFirstTimeOnlineSeller is set.
        if(cod) {
            typeTitleView.setText(isFirstTimeOnlineSeller ? activity.getString(R.string.first_cod_explanation_title_message) : activity.getString(R.string.cod_order_text));
        } else if(paytm) {
            typeTitleView.setText(isFirstTimeOnlineSeller ? activity.getString(R.string.your_first_paytm_order) : activity.getString(R.string.your_paytm_order));
        } else {
            typeTitleView.setText(isFirstTimeOnlineSeller ? activity.getString(R.string.first_online_payment_explanation_info_message) : activity.getString(R.string.online_payment_order_text));
        }

        CustomTextView step1ExplanationTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_first_step_explanation_textview);
        // Step texts distinguish only COD from not COD, so Paytm orders share the online-payment
        // wording.
        step1ExplanationTextView.setText(cod ? activity.getString(R.string.cod_payment_explanation_first_step_text) : activity.getString(R.string.money_is_safe));

        CustomTextView step2ExplanationTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_second_step_explanation_textview);
        step2ExplanationTextView.setText(cod ? activity.getString(R.string.cod_payment_explanation_second_step_text) : activity.getString(R.string.online_payment_explanation_second_step_text));

        CustomTextView step3ExplanationTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_third_step_explanation_textview);
        step3ExplanationTextView.setText(cod ? activity.getString(R.string.cod_payment_explanation_third_step_text) : activity.getString(R.string.online_payment_explanation_third_step_text));

        CustomTextView faqTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_faq_textview);
        String faqTextString = activity.getString(R.string.still_got_questions_refer_faq_text);
        SpannableString ss = new SpannableString(faqTextString);
        // The coloured span starts at character index 29 and runs to the end, so the localized FAQ
        // string must be at least that long.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_secondary)), 29, faqTextString.length(), 0);
        faqTextView.setText(ss);
        faqTextView.setOnClickListener(new WebViewOpenListener(this));

        CustomTextView gotItButtonTextView = (CustomTextView) dialog.findViewById(R.id.dialog_first_time_payment_option_got_it_textview);
        gotItButtonTextView.setOnClickListener(new PaymentOptionGotItClickListener(this));


        // Nothing is wired when the activity is finishing. Otherwise the seen flag is stored at
        // construction; Paytm and other online orders share the online key, and COD uses its own.
        if(!activity.isFinishing()) {
            dialog.setOnShowListener(new PaymentOptionShowListener(this, step1ExplanationTextView, step2ExplanationTextView, step3ExplanationTextView));
            if(cod) {
                UiUtils.saveIntPreference(AppPreferences.getInstance(activity).preferences, "FIRST_TIME_COD_EXPLANATION_DIALOG_SEEN", 11);
            } else {
                UiUtils.saveIntPreference(AppPreferences.getInstance(activity).preferences, "FIRST_TIME_ONLINE_PAYMENT_EXPLANATION_DIALOG_SEEN", 11);
            }
        }
    }
}
