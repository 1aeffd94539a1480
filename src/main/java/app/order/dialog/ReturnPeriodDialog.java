/*
 * Shows a fixed "Return period closed" notice in this dialog, reusing the discard layout. The
 * title and details are set in code, the discard button becomes an Ok button that dismisses, and
 * the cancel button is hidden. The dialog cannot be closed by tapping outside or pressing back, so
 * Ok is the only way out.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

public class ReturnPeriodDialog extends Dialog
{
	public final Activity activity;
	
	public ReturnPeriodDialog(@NonNull Activity activity)
	{
		super(activity);
		this.activity = activity;
	}
	
	public void showReturnPeriodClosed()
	{
		// Must run before setContentView, as the platform requires. Because of this, the method
		// can set up a given instance only once.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ab_discard);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(getWindow().getAttributes());
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(layoutParams);
		CustomTextView domainNameTextView = findViewById(com.ixneto.R.id.title);
		domainNameTextView.setText("Return period closed");
		CustomTextView custDetails = findViewById(R.id.details);
		String textToBold = "5 days of delivery";
		String detailsString = "Return request has to be submitted within ".concat(textToBold);
		SpannableString spannableString = new SpannableString(detailsString);
		// The bold range starts where the phrase begins. The phrase ends the sentence, so the span
		// covers its last 18 characters.
		int index = detailsString.indexOf(textToBold);
		StyleSpan span = new StyleSpan(Typeface.BOLD);
		spannableString.setSpan(span, index, index+textToBold.length(), 0);
		custDetails.setText(spannableString);
		CustomTextView discard = findViewById(R.id.discard);
		discard.setText("Ok");
		discard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});
		
		CustomTextView cancel = findViewById(R.id.cancel);
		// INVISIBLE rather than GONE keeps the button's space, so the Ok button stays where the
		// layout places it.
		cancel.setVisibility(View.INVISIBLE);
		if(!this.activity.isFinishing())
		{
			this.show();
		}
	}
}
