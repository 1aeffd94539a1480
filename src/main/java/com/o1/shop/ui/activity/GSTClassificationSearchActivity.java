/*
 * Lets the user find a GST classification for a product. A query of three or more characters is
 * sent to the category search API. Tapping a level-101 category opens GSTSubClassificationActivity
 * under request code 122, and when that screen returns RESULT_OK with extras, its sub-categories
 * and flow-layout labels become this screen's own result before it finishes. The
 * unknown-classification button and the can't-find dialog instead post a classification request
 * through requestGstClassification, which finishes the screen whether it succeeds or fails. The
 * subCategoriesResultSet flag ties these paths together, so a later bare RESULT_OK does not
 * replace a result that already holds sub-categories.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.GSTCategoryModel;
import com.ixneto.GSTSubCategoryModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.GstSearchCategoryCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GSTSearchClickListener;
import app.ui.listeners.GstClassificationUncheckListener;
import app.ui.listeners.GstSearchCallback;
import app.ui.adapter.GstCategoryInfoAdapter;
import app.ui.adapter.GstSubCategoryAdapter;
import app.order.dialog.GstSearchDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GSTClassificationSearchActivity extends BaseActivity implements GstCategoryInfoAdapter.GstCategoryClickListener,
        GstSubCategoryAdapter.GstSubCategoryListener,
        View.OnClickListener,GstSearchDialog.SearchListener
{

    public GstCategoryInfoAdapter categoryAdapter;
    public GstSubCategoryAdapter subCategoryAdapter;
    public EditText searchEditText ;
    public ImageView backButton ;
    public ImageView crossButton ;
    public ProgressBar progressBar;
    public RecyclerView categoryList, subCategoryList ;
    public CustomTextView errorText ;
    public LinearLayout classificationLayout,subClassificationLayout,unclassifiedLayout;
    public CustomFontRadioButton unknownLinkButton;
    public String searchFilter = "";
    public boolean textChanged = false ;
    public String[] flowLayoutItems;
    /**
     * Zero means absent: onCreate reads both with getLong, which gives 0 for a missing key, and
     * the unknown-link button treats both being 0 as having no product or category yet.
     */
    public long productId,productCategoryId;
    public boolean isFromOrderApprovalProductCreation;
    public String callingActivityClassName;
    public CustomTextView cantFindField;
    public boolean isCategoryCreation = true;
    public String storeCategory;
    /**
     * Starting point for the time reported when the can't-find field is tapped. It comes from the
     * launching intent and is reset to the current time on every onPause, so after a pause the
     * measurement counts from that pause.
     */
    public long startTime;
    /**
     * Once true it is never reset in this class, so every later success in
     * requestGstClassification keeps the result that holds sub-categories.
     */
    public boolean subCategoriesResultSet = false;

    /**
     * The bundle keys here must match the ones onCreate reads back. The mandatory key/value pair
     * is added to every intent built here.
     */
    public static Intent createIntent(Context ctx, long productId,
      long productCategoryId, boolean isCategoryCreation, boolean isFromOrderApprovalProductCreation,long startTime,String callingActivityClassName) {
        Intent intent = new Intent(ctx, GSTClassificationSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CategoryCreation", isCategoryCreation);
        bundle.putBoolean("isFromOrderApprovalProductCreation", isFromOrderApprovalProductCreation);
        bundle.putLong("productId", productId);
        bundle.putLong("startTimeForGSTClassification", startTime);
        bundle.putLong("productCategoryId", productCategoryId);
        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        bundle.putString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME",callingActivityClassName);
        intent.putExtras(bundle);
        return intent;

    }
    /**
     * Reads flowLayoutItems at the moment of the call, so callers must assign that field first.
     * Raising the flag afterwards is what stops requestGstClassification from replacing this
     * result.
     */
    public void setResultWithSubCategories(ArrayList<GSTSubCategoryModel> subCategories)
    {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("gst_sub_classification",subCategories);
        intent.putExtra("list_for_flow_layout",flowLayoutItems);
        setResult(RESULT_OK, intent);
        subCategoriesResultSet = true;
    }
    public final void searchGstCategories(String query,String storeCategory,String searchFilter,String extraFields)
    {
        // Results and errors arrive at GstSearchCallback, which is built with this activity and
        // the query, through the GstSearchCategoryCallback wrapper. This method does not touch the
        // progress bar that the editor listener shows.
        GstSearchCallback callback = new GstSearchCallback(this,query);
        AppClient.getApiClient().searchGSTCategories(query,storeCategory,searchFilter,extraFields)
                .enqueue(new GstSearchCategoryCallback(callback));
    }
    /**
     * Both outcomes finish the screen. Only success sets RESULT_OK, and only when no result with
     * sub-categories was set earlier (for example by the unknown-link path); on error no result is
     * set here, so the caller sees that earlier result or the default.
     */
    public final void requestGstClassification(String query, long productId,long productCategoryId)
    {
        progressBar.setVisibility(View.VISIBLE);
        AppClient.postGstCategorySuggestion(AppUtils.getStoreId(this), query, productId,productCategoryId, new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showShortGreyToast(GSTClassificationSearchActivity.this,"GST classification requested successfully!");
                // Set before finish() so the caller receives RESULT_OK on success. A result with
                // sub-categories set earlier (unknown link, query dialog) is kept.
                if (!subCategoriesResultSet) setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onError(ApiError error) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showShortGreyToast(GSTClassificationSearchActivity.this,FeedUtils.extractMessage(error));
                finish();
            }
        });
    }

    @Override
    public void onSearchSubmitted(String query, long productId,long productCategoryId)
    {
        // The query, product and category come from the search dialog, so the request can carry
        // ids that differ from this screen's fields.
        requestGstClassification( query, productId,productCategoryId);
    }

    @Override
    public void onSuggestionPicked(String message)
    {
        // A suggestion picked in the dialog is shown through the inherited error toast, and the
        // screen stays open.
        showErrorToast(message);
    }

    @Override
    public void onNoneSelected()
    {

    }

    @Override
    public void onSomeSelected()
    {

    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onItemToggled()
    {
        // Any toggle reported by the sub-category adapter ends the search with RESULT_OK and no
        // data intent. The caller gets no sub-categories this way, and any result set earlier is
        // replaced.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onCategoryClick(GSTCategoryModel category, int level)
    {
           // Only level 101 opens the sub-classification screen; clicks at other levels do
           // nothing. Request code 122 is the value onActivityResult checks to recognise the
           // reply.
           if(level == 101)
        {
            Intent intent = GSTSubClassificationActivity.createIntent(this,category,true);
            startActivityForResult(intent, 122);

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 122)
        {
            if (resultCode == RESULT_OK)
            {
                // Without a data intent or extras, the screen stays open and its result is
                // unchanged, even when the code is RESULT_OK.
                if(data!=null && data.getExtras()!=null)
                {
                    // Must be assigned before setResultWithSubCategories, because that method
                    // copies this field into the outgoing intent.
                    flowLayoutItems = data.getExtras().getStringArray("list_for_flow_layout");
                    ArrayList<GSTSubCategoryModel> selectedSubCategories = data.getExtras().getParcelableArrayList("gst_sub_classification");
                    setResultWithSubCategories(selectedSubCategories);
                    finish();
                }



            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cant_find_field) {
            // Elapsed milliseconds since startTime. For example, if startTime was reset at a pause
            // 40000 ms ago, TIME_TAKEN is 40000.
            long timeTakenByUser = System.currentTimeMillis() - startTime;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("STORE_ID", AppUtils.getStoreId(this));
            properties.put("PAGE_NAME", "GST_CLASSIFICATION_SEARCH");
            properties.put("PRODUCT_ID", productId);
            properties.put("TIME_TAKEN", timeTakenByUser);
            // An analytics failure is only recorded to Crashlytics, so the dialog below still
            // opens.
            try {
                analytics.sendEvent("TIME_TAKEN_BY_USER_FOR_GST_FUZZYSEARCH", analytics.buildEventProperties(properties), true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // The dialog receives this activity as its SearchListener; its outcomes come back
            // through onSearchSubmitted and onSuggestionPicked.
            new GstSearchDialog(this,storeCategory,isCategoryCreation,productId,productCategoryId,this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        // Extras are optional. Without them the ids stay 0, isCategoryCreation keeps its default
        // of true, and startTime stays 0.
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            productId = getIntent().getExtras().getLong("productId");
            callingActivityClassName = getIntent().getExtras().getString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME");
            productCategoryId = getIntent().getExtras().getLong("productCategoryId");
            isCategoryCreation = getIntent().getExtras().getBoolean("CategoryCreation");
            isFromOrderApprovalProductCreation = getIntent().getExtras()
                    .getBoolean("isFromOrderApprovalProductCreation");
            // getLongExtra reads the same bundle, because createIntent attached it with putExtras.
            startTime = getIntent().getLongExtra("startTimeForGSTClassification",0);
        }
        setContentView(R.layout.activity_gst_search);
        cantFindField = findViewById(R.id.cant_find_field);
        cantFindField.setOnClickListener(this);
        searchEditText=  findViewById(R.id.search_query_edit_text);
        // The stored GST-mandatory flag only chooses which hint text the search box shows.
        boolean isGstCompulsory = AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false);

        if(isGstCompulsory)
        {
            searchEditText.setHint(getResources().getString(R.string.gst_search_hint));
        }
        else
        {
            searchEditText.setHint(getResources().getString(R.string.gst_removed_gst_search_hint));
        }
        classificationLayout= findViewById(R.id.llGSTClassification);
        subClassificationLayout= findViewById(R.id.llGSTSubClassification);
        unclassifiedLayout= findViewById(R.id.llUnclassified);
        // All three result sections start hidden and appear only after a search fills them.
        classificationLayout.setVisibility(View.GONE);
        subClassificationLayout.setVisibility(View.GONE);
        unclassifiedLayout.setVisibility(View.GONE);
        errorText = findViewById(R.id.txtSearchError);
        backButton  = findViewById(R.id.search_box_back_button) ;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardFromActivity(GSTClassificationSearchActivity.this);
                finish();
            }
        });
        crossButton  = findViewById(R.id.search_box_cross_button) ;
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Clearing is skipped when the box is already empty.
                if(searchEditText !=null && ! searchEditText.getText().toString().isEmpty())
                {
                    searchEditText.getText().clear();
                    // clear() fires the TextWatcher synchronously, which sets textChanged to true
                    // and hides the cross button. This reset must come after clear(), or the flag
                    // would end up true.
                    textChanged = false ;
                }
            }
        });
        categoryList = findViewById(R.id.listSearchGST);
        subCategoryList = findViewById(R.id.listSearchGSTSub);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        subCategoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressBar = findViewById(R.id.search_gst_progress);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String query = v.getText().toString();
                // Searching starts from three characters
                if(query!=null && query.length()>2)
                {
                    progressBar.setVisibility(View.VISIBLE);
                    searchGstCategories(query,storeCategory,searchFilter,null);
                }
                else
                {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.search_query_atleast_three_characters));
                    classificationLayout.setVisibility(View.GONE);
                    subClassificationLayout.setVisibility(View.GONE);
                    unclassifiedLayout.setVisibility(View.GONE);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The cross button is visible only while the box holds text.
                if(s.toString().isEmpty())
                {
                    crossButton.setVisibility(View.GONE);
                }
                else
                {
                    crossButton.setVisibility(View.VISIBLE);
                }
                textChanged = true ;

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                s.toString();
                // Any edit hides the error and every result section, so results from an earlier
                // query never show beside a changed one.
                errorText.setVisibility(View.GONE);
                classificationLayout.setVisibility(View.GONE);
                subClassificationLayout.setVisibility(View.GONE);
                unclassifiedLayout.setVisibility(View.GONE);

            }
        });
        unknownLinkButton = findViewById(R.id.rbtnUnknownlink);
        unknownLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either id being non-zero is enough. For example, productId 0 with
                // productCategoryId 7 takes this branch and sends both ids.
                if(productId!=0 || productCategoryId!=0)
                {
                    ArrayList<GSTSubCategoryModel>subCategories = new ArrayList<>();
                    GSTSubCategoryModel gstItem = AppUtils.getGstClassification(GSTClassificationSearchActivity.this);
                    subCategories.add(gstItem);
                    // The result is set before the request so that the success path in
                    // requestGstClassification keeps this single default classification.
                    setResultWithSubCategories(subCategories);
                    requestGstClassification("",productId,productCategoryId);
                }
                else
                {
                    // No product or category yet: ask the user to describe the item in a dialog
                    final GSTClassificationSearchActivity context = GSTClassificationSearchActivity.this;
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_gst_query_dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    // Back presses and outside touches cannot close the dialog; only the send and
                    // cancel listeners, which are given the dialog, remain to handle it.
                    dialog.setCancelable(false);
                    WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
                    // Copies the window's current attributes and overrides only size and gravity,
                    // giving a full-width dialog centred on screen.
                    wlmp.copyFrom(dialog.getWindow().getAttributes());
                    wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    wlmp.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(wlmp);
                    // Keeps the keyboard open so the user can type into the query field straight
                    // away.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog.show();
                    CustomFontEditText gstQuery = dialog.findViewById(R.id.input_gst_query);
                    dialog.findViewById(R.id.send_button).setOnClickListener(new GSTSearchClickListener(context, gstQuery, dialog));
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new GstClassificationUncheckListener(context, dialog));

                }


            }
        });
        // Reports the first page view once the views are set up.
        onReturnFromBackground();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Restarts the can't-find timer at each pause.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so searches and the can't-find dialog use the latest stored
        // store category.
        storeCategory = AppUtils.getRecentGst(this);

    }
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "GST_CLASSIFICATION_SEARCH";
            // pendingParams and the tracked params are one new empty map.
            HashMap params = pendingParams = new HashMap<>();
            // The current label is sent with this page view and then cleared below, so each label
            // goes with only one page view.
            analytics.trackPageView(pageName, params, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
