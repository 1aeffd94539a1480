/*
 * Collects a package's length, breadth and height and shows the volumetric weight derived from
 * them. A VolumetricDimens arrives in a nested Bundle that uses the same key at both levels; when
 * its weight is positive, its sides prefill the three fields. The activity is both the text
 * watcher and the focus listener for all three fields. Every edit revalidates all sides, rebuilds
 * volumetricDimens and enables submit only when each side lies between 1 and 9999. Focus switches
 * the matching title between medium and regular typefaces, while save, close and per-row focusing
 * are handed to listener classes that receive the activity.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.orders.VolumetricDimens;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.FocusKeyboardClickListener;
import app.ui.listeners.VolumetricCloseListener;
import app.ui.listeners.VolumetricDimensionsSaveListener;
import app.ui.listeners.VolumetricFocusClickListener;
import app.ui.listeners.BreadthFocusClickListener;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.TypefaceCache;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;
import org.parceler.Parcels;

public class EnterVolumetricDimensionsActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    public CustomTextView lengthTitleView, breadthTitleView, heightTitleView, calculatedWeightView;
    public CustomFontEditText lengthEditText, breadthEditText, heightEditText;
    public CustomFontButton submitButton;

    /**
     * Map keys for the validity of each side; they are used only inside afterTextChanged.
     */
    public String lengthKey = "KEY_LENGTH";
    public String breadthKey = "KEY_BREADTH";
    public String heightKey = "KEY_HEIGHT";

    /**
     * Replaced only when all three sides are valid. After an invalid edit it still holds the last
     * valid values while submit is disabled.
     */
    public VolumetricDimens volumetricDimens;

    /**
     * The wrapped object sits inside an inner Bundle stored under the same key, so onCreate must
     * read getBundle and then getParcelable with that key.
     */
    public static Intent createIntent(Context context, VolumetricDimens volumetricDimens) {
        Intent intent = new Intent(context, EnterVolumetricDimensionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.EnterVolumetricDimensionsActivity.volumetricDimenKey", Parcels.wrap(volumetricDimens));
        intent.putExtra("com.EnterVolumetricDimensionsActivity.volumetricDimenKey", bundle);
        return intent;
    }

    /**
     * Sets both clickable and enabled to false, switches to the disabled background and clears the
     * weight text. It runs whenever any field is empty or any side is out of range.
     */
    public final void resetSubmitButton(){
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setTextColor(ContextCompat.getColor(this, R.color.white));
        submitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bg_white_four));
        calculatedWeightView.setText("");
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after an edit to any of the three fields and always rechecks all three, so the order of
     * typing does not matter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(!lengthEditText.getEditableText().toString().isEmpty() && !breadthEditText.getEditableText().toString().isEmpty() && !heightEditText.getEditableText().toString().isEmpty()){
            HashMap<String, Boolean> hashMap = new HashMap<>();
            String lengthString = lengthEditText.getEditableText().toString();
            long length = (lengthString.isEmpty() ? 0 : Long.valueOf(lengthString));

            // Each side must be between 1 and 9999 inclusive; e.g. 0 or 10000 resets Save and
            // clears the weight text.
            hashMap.put(lengthKey, length > 0 && length < 10000);

            String breadthString = breadthEditText.getEditableText().toString();
            long breadth = (breadthString.isEmpty() ? 0 : Long.valueOf(breadthString));

            hashMap.put(breadthKey, breadth > 0 && breadth < 10000);

            String heightString = heightEditText.getEditableText().toString();
            long height = (heightString.isEmpty() ? 0 : Long.valueOf(heightString));

            hashMap.put(heightKey, height > 0 && height < 10000);

            // Save is enabled only when all three sides pass; a failing side resets a button
            // that was enabled earlier.
            if(!hashMap.containsValue(false)){
                // For example, 10, 20 and 30 all pass, so a new object holds those sides and its
                // computed weight is formatted into the label below.
                volumetricDimens = new VolumetricDimens();
                volumetricDimens.setLength(Long.valueOf(lengthEditText.getEditableText().toString()));
                volumetricDimens.setBreadth(Long.valueOf(breadthEditText.getEditableText().toString()));
                volumetricDimens.setHeight(Long.valueOf(heightEditText.getEditableText().toString()));

                calculatedWeightView.setText(String.format(getResources().getString(R.string.format_calculated_volumetric_weight), volumetricDimens.getShippingVolumetricWeight()));
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                submitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_background));
                submitButton.setText(getResources().getString(R.string.submit));
            }else {
                resetSubmitButton();
            }
        }else {
            // Any empty field resets the button and clears the weight, even if the other two are
            // valid.
            resetSubmitButton();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_volumetric_dimensions);

        // Reads the outer Bundle first, then the wrapped object inside it under the same key.
        volumetricDimens = (VolumetricDimens) Parcels.unwrap(getIntent().getExtras().
                getBundle("com.EnterVolumetricDimensionsActivity.volumetricDimenKey").
                getParcelable("com.EnterVolumetricDimensionsActivity.volumetricDimenKey"));

        lengthTitleView = findViewById(R.id.lengthTitle);
        lengthEditText = findViewById(R.id.length);
        breadthTitleView = findViewById(R.id.breadthTitle);
        breadthEditText = findViewById(R.id.breadth);
        heightTitleView = findViewById(R.id.heightTitle);
        heightEditText = findViewById(R.id.height);
        calculatedWeightView = findViewById(R.id.calculatedVolumetricWeightTextView);
        submitButton = findViewById(R.id.submitButton);

        // Each row's container gets its own listener, built with this activity, so a tap anywhere
        // on the row is handled.
        findViewById(R.id.lengthLayout).setOnClickListener(new FocusKeyboardClickListener(this));
        findViewById(R.id.breadthLayout).setOnClickListener(new BreadthFocusClickListener(this));
        findViewById(R.id.heightLayout).setOnClickListener(new VolumetricFocusClickListener(this));

        submitButton.setOnClickListener(new VolumetricDimensionsSaveListener(this));

        // The watchers are attached before the prefill below, so setText there also runs
        // afterTextChanged.
        lengthEditText.addTextChangedListener(this);
        lengthEditText.setOnFocusChangeListener(this);

        breadthEditText.addTextChangedListener(this);
        breadthEditText.setOnFocusChangeListener(this);

        heightEditText.addTextChangedListener(this);
        heightEditText.setOnFocusChangeListener(this);

        // Starts disabled. During a prefill the first two setText calls still leave a field empty
        // and keep it reset, and the third enables submit when all sides are in range.
        resetSubmitButton();
        // Only a positive stored weight triggers the prefill; otherwise the fields stay empty.
        // Each side is cast to int before formatting.
        if(volumetricDimens.getShippingVolumetricWeight() > 0){
            lengthEditText.setText(String.format("%d", (int) volumetricDimens.getLength()));
            breadthEditText.setText(String.format("%d", (int) volumetricDimens.getBreadth()));
            heightEditText.setText(String.format("%d", (int) volumetricDimens.getHeight()));
        }
        lengthEditText.requestFocus();
        AppUtils.showKeyboard(this, lengthEditText);

        findViewById(R.id.backArrow).setOnClickListener(new VolumetricCloseListener(this));
        TextView titleTextView = findViewById(R.id.titleText);
        titleTextView.setText(getResources().getString(R.string.nonunderlined_calculate_volumetric_weight));

        findViewById(R.id.shipment_progress_bar).setVisibility(View.GONE);
        findViewById(R.id.progressText).setVisibility(View.GONE);
        onReturnFromBackground();
    }

    /**
     * Gaining focus sets the matching title to the medium font and losing it sets the regular
     * font. The title is chosen by comparing the view with each field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CustomFontEditText editText = (CustomFontEditText) v;
        String fontType = hasFocus ? "fonts/Roboto-Medium.ttf" : "fonts/Roboto-Regular.ttf";
        final Typeface typeface = TypefaceCache.getTypeface(fontType, this);

        if(editText != null){
            if (editText.equals(lengthEditText))
                lengthTitleView.setTypeface(typeface);
            else if (editText.equals(breadthEditText))
                        breadthTitleView.setTypeface(typeface);
            else if (editText.equals(heightEditText))
                            heightTitleView.setTypeface(typeface);
        }

    }

    /**
     * Sends a PAGE_VIEWED event named VOLUMETRIC_WEIGHT and then tracks the page under its own
     * screen name. The static label is passed along and cleared afterwards, and any exception is
     * reported instead of being thrown.
     */
    @Override
    public void onReturnFromBackground() {

        try {
            HashMap<String, Object> eventMaps = new HashMap<>();
            eventMaps.put("PAGE_NAME", "VOLUMETRIC_WEIGHT");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventMaps;
            event.addPlatform(Platform.CLEVER_TAP);
            appAnalyticsManager.logEvent(event);

            pageName = "ENTER_VOLUMETRIC_DIMENSIONS_SCREEN";
            pendingParams = new HashMap<>();
            analytics.trackPage(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
