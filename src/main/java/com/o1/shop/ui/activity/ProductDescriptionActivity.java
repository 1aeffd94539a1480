/*
 * Lets the user view and edit a product description in a text box and hands the text back to the
 * caller. Callers build the launch intent with createIntent, which carries the starting text, a
 * wholesale flag and the mandatory extra. Save returns RESULT_OK with the text under
 * "productDescriptionText", while the cross button and Back both go through onBackPressed and
 * return RESULT_CANCELED. Wholesale products are shown read-only.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;

import app.ui.listeners.BaseActivity;
import app.util.AppUtils;

public class ProductDescriptionActivity extends BaseActivity {
    public CustomColorIconView closeButton;
    public CustomFontButton saveButton;
    public EditText descriptionEditText;

    public static Intent createIntent(Context context, String productDescription, boolean isWholesale) {
        Intent intent = new Intent(context, ProductDescriptionActivity.class);
        intent.putExtra("EXTRA_PRODUCT_DESCRIPTION_TEXT", productDescription);
        intent.putExtra("EXTRA_IS_WHOLESALE_PRODUCT", isWholesale);
        // The mandatory extra goes in through a separate Bundle merged into the intent alongside
        // the two named extras.
        Bundle bundle = new Bundle();
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onReturnFromBackground() { }

    @Override
    public void onSessionCleared() { }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is hidden before the screen closes with a canceled result.
        AppUtils.hideKeyboardFromActivity(this);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_description);
        setupAppToolbar(0, getResources().getString(R.string.product_description), R.layout.layout_top_bar_normal_cross);
        closeButton = (CustomColorIconView) toolbar.findViewById(R.id.toolbarCrossButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routing the cross through onBackPressed gives it the same cancel path as the
                // Back key.
                onBackPressed();
            }
        });
        saveButton = (CustomFontButton) findViewById(R.id.save_button_on_product_description);
        descriptionEditText = (EditText) findViewById(R.id.edit_txt_product_desciption);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // Callers must read the text under this exact key, which differs from the EXTRA_
                // keys used on the way in.
                returnIntent.putExtra("productDescriptionText", descriptionEditText.getText().toString());
                setResult(RESULT_OK,returnIntent);
                AppUtils.hideKeyboardFromActivity(ProductDescriptionActivity.this);
                finish();
            }
        });
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("EXTRA_PRODUCT_DESCRIPTION_TEXT");
        // A null or empty description leaves the field with its layout default.
        if (stringExtra != null && !stringExtra.isEmpty()) {
            descriptionEditText.setText(stringExtra);
        }
        // Hiding save and removing focus leaves cancel as the only way out, so a wholesale
        // description is shown but no save path remains.
        if(intent.getBooleanExtra("EXTRA_IS_WHOLESALE_PRODUCT",false)){
            saveButton.setVisibility(View.GONE);
            descriptionEditText.setFocusable(false);
            showErrorToast("Can't edit wholesale product");
        }
    }
}
