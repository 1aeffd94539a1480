/*
 * Lets a seller write free-text feedback and post it to the server. On submit, the text is sent
 * together with the stored auth token and store id, and the response goes to a WriteToCeoCallback
 * wrapped in SuccessResponseAnalyticsCallback. The feedback dialog is built once in onCreate and
 * kept in loadingDialog.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.melvevia.client.AppClient;
import com.ixneto.store.SellerFeedbackModel;

import app.order.dialog.SellerFeedbackDialog;
import app.ui.listeners.ReplyTextWatcher;
import app.ui.listeners.WriteToCeoCallback;
import app.ui.listeners.BaseActivity;
import app.util.AppUtils;
import app.api.callbacks.SuccessResponseAnalyticsCallback;

public class WriteToCeoActivity extends BaseActivity implements View.OnClickListener
{
	public EditText feedbackInput;
	public CustomFontButton submitButton;
	public static final int RESULT_OK_CODE = 0;
	public Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		shouldRestartOnReturn = true;
		setContentView(R.layout.activity_write_to_ceo);
		setupAppToolbar(0, getString(R.string.text_toolbar_activity_write_to_ceo), R.layout.layout_top_bar_normal);

		// Initialise the views
		feedbackInput = findViewById(R.id.edit_text_seller_review);
		// Watches the typed text through ReplyTextWatcher, which receives this activity.
		feedbackInput.addTextChangedListener(new ReplyTextWatcher(this));

		submitButton = findViewById(R.id.text_button_submit);
		submitButton.setOnClickListener(this);

		loadingDialog = new SellerFeedbackDialog(this);
	}

	@Override
	public void onSessionCleared()
	{

	}

	@Override
	public void onReturnFromBackground()
	{

	}

	@Override
	public void finishActivity2()
	{
		// Hides the soft keyboard before finishing, so it does not stay open over the previous
		// screen.
		AppUtils.hideKeyboardFromActivity(this);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.text_button_submit)
		{
			// Reads the auth token and store id from stored app data each time submit is tapped.
			String token = AppUtils.getAuthToken(this);
			long storeId = AppUtils.getStoreId(this);

			SellerFeedbackModel sellerFeedbackModel = new SellerFeedbackModel(feedbackInput.getText().toString());
			WriteToCeoCallback callback = new WriteToCeoCallback(this);
			// The call runs asynchronously through enqueue, so this method returns before any
			// response arrives.
			AppClient.getApiClient().postSellerFeedback(token, storeId, sellerFeedbackModel, "saas")
					.enqueue(new SuccessResponseAnalyticsCallback(callback));
		}
	}
}
