/*
 * Two FormWatcher instances copy the name and about fields into pageNameText and
 * pageDescriptionText on every edit, so the click listener reads these fields rather than the
 * views. The store id and auth token are read once, at creation. showPageForm hides the progress
 * view and shows the form and toolbar again.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.o1.dash101.R;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CreateFacebookPageClickListener;
import app.util.AppUtils;

/**
 * Makes a Facebook page for the store (with its ads account and pixel) from a name and an "about"
 * text; CreateFacebookPageClickListener sends the form, CreateFacebookPageCallback brings it back.
 */
public class CreateFacebookPageActivity extends BaseActivity {

    /**
     * Both texts start empty, so an untouched field reads as an empty string, never null.
     */
    public String pageNameText = "";
    public String pageDescriptionText = "";
    /** The store the page is made for (the request's storeId). */
    public long pageCategoryId;
    /**
     * The app's auth token from AppUtils, taken once in onCreate.
     */
    public String accessToken;

    public View pageFormContainer;
    public View progressContainer;
    public View toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_facebook_page);
        pageCategoryId = AppUtils.getStoreId(this);
        accessToken = AppUtils.getAuthToken(this);
        pageFormContainer = findViewById(R.id.create_fb_page_form);
        progressContainer = findViewById(R.id.create_fb_page_progress);
        toolbar = findViewById(R.id.create_fb_page_toolbar);
        ((EditText) findViewById(R.id.create_fb_page_name)).addTextChangedListener(new FormWatcher(true));
        ((EditText) findViewById(R.id.create_fb_page_about)).addTextChangedListener(new FormWatcher(false));
        findViewById(R.id.create_fb_page_button).setOnClickListener(new CreateFacebookPageClickListener(this));
    }

    /** Puts the form back after the request, whatever its answer. */
    public static void showPageForm(CreateFacebookPageActivity activity) {
        // The method is static and takes the activity as a parameter, so code that holds only the
        // activity can restore the form.
        activity.progressContainer.setVisibility(View.GONE);
        activity.pageFormContainer.setVisibility(View.VISIBLE);
        activity.toolbar.setVisibility(View.VISIBLE);
    }

    /** Keeps pageNameText or pageDescriptionText as typed. */
    public class FormWatcher implements TextWatcher {
        /**
         * Chooses which of the two fields this watcher writes.
         */
        public final boolean isPageName;

        public FormWatcher(boolean isPageName) {
            this.isPageName = isPageName;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Trimmed on every change: "  My Store " is kept as "My Store", and a field of only
            // spaces becomes empty.
            if (isPageName) pageNameText = text.toString().trim();
            else pageDescriptionText = text.toString().trim();
        }
    }

    @Override
    public void onSessionCleared() {
        // A cleared session closes the form.
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }
}
