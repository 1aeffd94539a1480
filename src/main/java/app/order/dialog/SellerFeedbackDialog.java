/*
 * A feedback popup that closes its activity whenever it is dismissed. The constructor sizes the
 * window to three quarters of the screen width and binds two holders, one for each section of the
 * layout, both hidden at first. Each call to show reads the email-verified preference and reveals
 * one section: verified users see an Ok button, and other users see their email and a button that
 * opens profile editing. Every dismiss goes through the overridden dismiss, including those from
 * both buttons and from back presses, and so finishes the activity.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserProfileEditActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;

import app.util.AppPreferences;
import app.util.AppUtils;

public class SellerFeedbackDialog extends Dialog
{
	public final Activity activity;
	
	public UnverifiedEmailHolder unverifiedHolder;
	public VerifiedEmailHolder verifiedHolder;
	
	public SellerFeedbackDialog(@NonNull Context context)
	{
		super(context);
		// The context must be an Activity or the cast throws. It is kept so that dismiss can
		// finish it.
		this.activity = (Activity)context;
		// Requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		
		layoutParams.copyFrom(getWindow().getAttributes());
		DisplayMetrics metrics = AppUtils.getDisplayMetrics2(this.activity);
		// The width is three quarters of the screen in pixels, multiplying before dividing. For a
		// 1080 px wide screen this gives 810 px.
		layoutParams.width = (metrics.widthPixels * 3) / 4;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		
		getWindow().setAttributes(layoutParams);
		setContentView(R.layout.layout_dialog_seller_feedback_gratification);
		
		unverifiedHolder = new UnverifiedEmailHolder(findViewById(R.id.layout_email_not_verified));
		verifiedHolder = new VerifiedEmailHolder(findViewById(R.id.layout_email_verified));
	}
	
	@Override
	public void dismiss()
	{
		// The activity is finished after every dismiss, whatever triggered it.
		super.dismiss();
		this.activity.finish();
	}
	
	@Override
	public void show()
	{
		// The section is chosen after super.show, so the preference is read again on each show
		// rather than once at construction.
		super.show();
		if(AppPreferences.getInstance(getContext()).preferences.getBoolean("user_email_verified", false))
		{
			this.verifiedHolder.root.setVisibility(View.VISIBLE);
			this.unverifiedHolder.root.setVisibility(View.GONE);
		}
		else
		{
			this.verifiedHolder.root.setVisibility(View.GONE);
			UnverifiedEmailHolder holder = this.unverifiedHolder;
			// The email is fetched on each show, so a changed address appears the next time the
			// dialog is shown.
			String email = AppUtils.getUserEmail(getContext());
			holder.emailText.setText(email);
			this.unverifiedHolder.root.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Holds the unverified-email section. Its button starts the profile edit screen and then
	 * closes the dialog, which also finishes the activity.
	 */
	public class UnverifiedEmailHolder implements View.OnClickListener
	{
		public final View root;
		public final CustomTextView emailText;
		public final CustomFontButton getEmailButton;
		
		public UnverifiedEmailHolder(@NonNull View itemView)
		{
			this.root = itemView;
			this.emailText = itemView.findViewById(R.id.text_email_seller_email);
			this.getEmailButton = itemView.findViewById(R.id.text_button_get_email);
			// The holder is its own listener, so onClick checks the view id.
			this.getEmailButton.setOnClickListener(this);
			this.root.setVisibility(View.GONE);
		}
		
		@Override
		public void onClick(View view)
		{
			int id = view.getId();
			if(id == R.id.text_button_get_email)
			{
				SellerFeedbackDialog.this.activity.startActivity(UserProfileEditActivity.createIntent(SellerFeedbackDialog
																											.this
																											.getContext()));
				// The new screen is started before dismiss finishes the current activity.
				SellerFeedbackDialog.this.dismiss();
			}
		}
	}
	
	/**
	 * Holds the verified section. Its Ok button only dismisses, which finishes the activity.
	 */
	public class VerifiedEmailHolder implements View.OnClickListener
	{
		public final View root;
		public final CustomFontButton okButton;
		
		public VerifiedEmailHolder(@NonNull View itemView)
		{
			this.root = itemView;
			this.okButton = itemView.findViewById(R.id.text_button_ok_dismiss);
			this.okButton.setOnClickListener(this);
			this.root.setVisibility(View.GONE);
		}
		
		@Override
		public void onClick(View view)
		{
			int id = view.getId();
			if(id == R.id.text_button_ok_dismiss)
			{
				SellerFeedbackDialog.this.dismiss();
			}
		}
	}
}
