/*
 * Shows a store's products as a three-column image grid, possibly in a caller-sized window, and
 * lets the user select items and share them. Starting data comes from the extras that createIntent
 * packs and onCreate unpacks. Later product pages arrive by local broadcast and are inserted ahead
 * of the collage entries kept at the end of productList. Selection changes flow through
 * toggleSelection into three UI updaters that each take a count. Sharing first fetches share URLs
 * for the selected product ids, then hands images, selections and URLs to DrataVelImageTask.
 * Receivers are registered in onResume and unregistered in onDestroy, and every onPause finishes
 * the activity.
 */
package com.o1.shop.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ImageDownloaderModel;
import com.ixneto.LayoutParamWrapper;
import com.ixneto.LongListWrapper;
import com.ixneto.ShareUrlModel;
import com.ixneto.store.DrataVelAdapterDataListModel;
import com.ixneto.store.DrataVelSelectionDataModel;
import com.ixneto.store.DratavelAdapterDataModel;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.DrataVelImageTask;
import app.ui.listeners.DrataVelScrollListener;
import app.ui.listeners.ClearSearchListener;
import app.ui.listeners.CopyToClipboardListener;
import app.ui.listeners.DrataVelClickListener;
import app.ui.listeners.DrataVelToggleSelectionListener;
import app.ui.listeners.DrataVelSelectionListener;
import app.ui.listeners.StoreSearchTextWatcher;
import app.ui.adapter.DrataVelAdapter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.api.callbacks.ApiError;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own DrataVelAdapter instances; setupAdapter assigns itself to each
 * adapter it creates.
 */
public class DrataVelContentActivity extends BaseActivity implements DrataVelAdapter.DrataVelListener, DrataVelAdapter.App2AdapterListener {


    public static final int DEFAULT_ZERO = 0;

    public String searchQuery;
    public boolean isSearching = false;
    public CustomFontButton copyAndShareButton;
    public CustomFontButton shareImagesButton;
    /**
     * Finishes the screen only for the action "close_dratavel_content_activity", matched ignoring
     * case; any exception thrown while finishing is recorded to Crashlytics under a custom key
     * instead of propagating out of onReceive.
     */
    public BroadcastReceiver finishActivityReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("close_dratavel_content_activity"))
            {
                try
                {
                    finishActivity();
                }
                catch (Exception e)
                {
                    FirebaseCrashlytics.getInstance().setCustomKey("DrataVelContent", "Finish-Activity-Receiver");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    };

    /**
     * Finishes the screen on the "FORCE_STOP_DRATAVEL" action, matched ignoring case; unlike
     * finishActivityReceiver it has no exception guard around finishing.
     */
    public BroadcastReceiver forceStopReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction() != null)
            {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("FORCE_STOP_DRATAVEL"))
                {
                    finishActivity();
                }
            }
        }
    };

    public GridLayoutManager gridLayoutManager;
    /**
     * Set to true when a received page is smaller than limit.
     */
    public boolean isLastPage = false;
    public boolean isFetchingMore = false;
    /**
     * True only while initialProductLoadReceiver is running its onReceive body, for any non-null
     * intent.
     */
    public boolean isReceivingProducts = false;
    public boolean isSearchResultsShown = false;
    /** The search has no more pages (ProductSearchCallback sets it from the page it got). */
    public boolean isRequestPending = false;

    /**
     * Page size taken from the UPDATED_LIMIT extra, default 20; a received page of at least this
     * many items is treated as possibly having more pages after it.
     */
    public long limit;

    /**
     * Read from the UPDATED_OFFSET extra, which also defaults to 20.
     */
    public long offset;
    public long searchLimit = 20, searchOffset = 0;

    /**
     * Number of collage entries at the tail of productList; new products are always inserted at
     * index size - numberOfCollages so collages stay last.
     */
    public int numberOfCollages = 0;

    /**
     * List unwrapped from the DRATAVEL_VIEW_CONTENT extra; the receiver inserts into this same
     * list and then passes it to setupAdapter.
     */
    public List<DratavelAdapterDataModel> productList;
    public ProgressBar progressBar;
    public CustomFontEditText searchEditText;
    public List<DratavelAdapterDataModel> searchResultList = new ArrayList<>();
    public CustomTextView imagesSelectedCountText;
    public CustomTextView toggleSelectionText;
    public CustomTextView storeNameText;
    public CustomTextView storeLinkText;
    public CustomTextView emptySearchResultsText;
    public DrataVelAdapter adapter;
    public DrataVelAdapter searchAdapter;
    public RecyclerView recyclerView;
    public long storeId;
    /**
     * Adds a page of products delivered under the INITIAL_PRODUCT_LIST extra, then rebuilds the
     * adapter over productList.
     */
    public BroadcastReceiver initialProductLoadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null)
            {
                isReceivingProducts = true;
                if(intent.getAction() != null && intent.getAction().equalsIgnoreCase("DRATAVEL_INITIAL_PRODUCT_LOAD_COMPLETE"))
                {
                    if(intent.getExtras() != null)
                    {
                        Bundle bundle = intent.getExtras();
                        if (bundle.containsKey("INITIAL_PRODUCT_LIST"))
                        {
                            List<DratavelAdapterDataModel> loadList = Parcels.unwrap(bundle.getParcelable("INITIAL_PRODUCT_LIST"));
                            // An empty or missing list, or a finishing activity, skips the insert,
                            // but the adapter is still rebuilt below.
                            if (loadList != null && loadList.size() > 0 && !isFinishing())
                            {
                                // products go in front of the trailing collage entries
                                for(DratavelAdapterDataModel model : loadList)
                                        productList.add(productList.size() - numberOfCollages, model);
                                if (adapter != null)
                                {
                                    emptySearchResultsText.setVisibility(View.GONE);
                                    // Range start is the new size minus collages minus page size;
                                    // for the example above, 8 - 2 - 3 = 3, with count 3.
                                    adapter.notifyItemRangeInserted(productList.size() - numberOfCollages - loadList.size(), loadList.size());
                                    // A full page (size >= limit) shows the footer; a shorter page
                                    // marks the end of the list.
                                    if(loadList.size() >= limit)
                                        adapter.showFooter();
                                    else isLastPage = true;
                                }
                            }
                            emptySearchResultsText.setVisibility(View.GONE);
                            // Runs whenever the key is present, so a new adapter replaces the one
                            // just notified and the screen view is tracked again through
                            // onReturnFromBackground.
                            setupAdapter(productList);
                        }
                    }
                }
                isReceivingProducts = false;
            }
        }
    };

    public ImageView toggleSelectionIcon;
    public ImageView searchClearIcon;
    public RelativeLayout toggleSelectionLayout;

    /**
     * Builds the launch intent with flags that start the screen in a new, cleared task kept out of
     * recents. API 21+ adds NEW_DOCUMENT and older versions add CLEAR_WHEN_TASK_RESET. The extras
     * keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, LayoutParamWrapper layoutParamWrapper, DrataVelAdapterDataListModel list, long limit, long offset, int numberOfCollages)
    {
        Intent intent = new Intent(context, DrataVelContentActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ACTIVITY_VIEW_PARAMS", Parcels.wrap(layoutParamWrapper));
        bundle.putParcelable("DRATAVEL_VIEW_CONTENT", Parcels.wrap(list));
        bundle.putLong("UPDATED_LIMIT", limit);
        bundle.putLong("UPDATED_OFFSET", offset);
        bundle.putInt("NUMBER_OF_COLLAGES", numberOfCollages);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * On API 21+ finishAndRemoveTask also removes the separate task that createIntent's flags
     * create; older versions only finish the activity.
     */
    public final void finishActivity()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        else
            finish();
    }

    /**
     * Collects the product ids of the selections in order and requests share URLs for them. Both
     * callbacks continue to startShare, and an error passes a null ShareUrlModel, so sharing still
     * proceeds without URLs.
     */
    public final void fetchShareUrlAndShare(final List<DrataVelSelectionDataModel> selectedItems)
    {
        ArrayList<Long> fetchedItems = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++)
        {
            fetchedItems.add(selectedItems.get(i).getDratavelAdapterDataModel().getProductId());
        }

        LongListWrapper longListWrapper = new LongListWrapper();
        longListWrapper.setListElements(fetchedItems);

        AppClient.getShareUrls(AppUtils.getAuthToken(this), longListWrapper,
                new AppClient.ApiCallback()
                {
                    @Override
                    public void onError(ApiError error)
                    {
                        startShare(DrataVelContentActivity.this, selectedItems, null);
                    }

                    @Override
                    public void onSuccess(Object o)
                    {
                        ShareUrlModel shareUrlModel = (ShareUrlModel) o;
                        startShare(DrataVelContentActivity.this, selectedItems, shareUrlModel);
                    }
                });
    }

    /**
     * Reads the WEBSITELINKPREFRENCE flag (default false) and pairs each selection's image URL
     * with its product code, one model per selection. It then shows the progress bar and starts
     * DrataVelImageTask with the images, selections, URLs and flag.
     */
    public static void startShare(DrataVelContentActivity parentActivity, final List<DrataVelSelectionDataModel> fetchedDratavelDataModels, final ShareUrlModel shareUrlModel)
    {
        boolean isWebsiteLinkEnabled = AppPreferences.getInstance(parentActivity).preferences.getBoolean("WEBSITELINKPREFRENCE", false);
        ArrayList<ImageDownloaderModel> imageModels = new ArrayList<>();
        for (DrataVelSelectionDataModel drataVelSelectionDataModel : fetchedDratavelDataModels)
        {
            imageModels.add(new ImageDownloaderModel(drataVelSelectionDataModel.getDratavelAdapterDataModel().getImageUrl(),drataVelSelectionDataModel.getDratavelAdapterDataModel().getProductCode()));
        }
        parentActivity.progressBar.setVisibility(View.VISIBLE);
        new DrataVelImageTask(parentActivity, parentActivity, imageModels, fetchedDratavelDataModels, shareUrlModel, isWebsiteLinkEnabled).execute();
    }

    /**
     * Acts as a toggle. If anything is selected, every model is deselected, the selection is
     * cleared and the UI reset to zero. Otherwise up to the first ten models are selected and
     * added to the adapter's selection with a link and a share id. Nothing happens when adapter or
     * its selectedItems is null.
     */
    public final void toggleSelection()
    {
        if (adapter != null && adapter.selectedItems != null)
        {
            if (adapter.selectedItems.size() > 0)
            {
                for (DratavelAdapterDataModel model : adapter.models)
                    model.setSelected(false);
                adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();
                updateShareButton(0);
                updateSelectedCountText(0);
                updateToggleSelection(0);
            }
            else
            {
                if (adapter.models != null)
                {
                    // select at most the first ten items
                    int count = adapter.models.size() >= 10 ? 10 : adapter.models.size();
                    for (int i = 0; i < count; i++)
                    {
                        adapter.models.get(i).setSelected(true);
                        DratavelAdapterDataModel model = adapter.models.get(i);
                        // A collage gets the store's base link and a timestamp id. A product gets
                        // a link ending in store link, name slug and product id, so "Red Cotton
                        // Shirt" with id 42 and store link "abc" gives base +
                        // "/abc/Red-Cotton-Shirt/42" and id "DrataVel-Share-42".
                        if (model.isCollage())
                        {
                            adapter.addSelectedItem(model, null, true, AppClient.websiteBaseUrl + "/" + AppPreferences.getInstance(adapter.context).preferences.getString("storelink", ""),
                                    String.valueOf(System.currentTimeMillis()));
                        }
                        else
                        {
                            String storeLink = AppPreferences.getInstance(adapter.context).preferences.getString("storelink", "");
                            // Each run of whitespace becomes one hyphen, so "Red  Cotton" gives
                            // "Red-Cotton"; leading whitespace yields a leading hyphen.
                            String productSlug = model.getProductName().replaceAll("\\s+", "-");
                            long productId = model.getProductId();
                            adapter.addSelectedItem(model, null, false, AppClient.websiteBaseUrl + "/" + storeLink + "/" + productSlug + "/" + productId,
                                    "DrataVel-Share-" + productId);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // The count is recomputed as min(10, models size) rather than read from
                // selectedItems; it is 0 when models is null.
                int selectedCount = adapter.models != null ? Math.min(10, adapter.models.size()) : 0;
                updateShareButton(selectedCount);
                updateSelectedCountText(selectedCount);
                updateToggleSelection(selectedCount);
            }
        }
    }

    /**
     * True for any character, including whitespace only.
     */
    public final boolean hasSearchText()
    {
        return searchEditText.getText().toString().length() > 0;
    }

    /**
     * Refreshes storeId and attaches a new adapter over the given list. The listener is set after
     * the adapter is attached, and then the screen view is tracked.
     */
    public final void setupAdapter(List<DratavelAdapterDataModel> models)
    {
        storeId = AppUtils.getStoreId(DrataVelContentActivity.this);
        adapter = new DrataVelAdapter(this, models);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        onReturnFromBackground();
    }

    /**
     * Uses singular wording for exactly 1 and plural for larger counts; zero or negative shows "0
     * images selected".
     */
    public final void updateSelectedCountText(int selectedCount)
    {
        if(selectedCount > 0)
        {
            if(selectedCount == 1)
                imagesSelectedCountText.setText("1 image selected");
            else
                imagesSelectedCountText.setText(selectedCount + " images selected");

        }
        else imagesSelectedCountText.setText("0 images selected");

    }

    /**
     * A positive count gives full opacity, white text and a product count. Zero or less shows the
     * string resource at half opacity with black text. Only the appearance changes, not the click
     * listener.
     */
    public final void updateShareButton(int selectionCount)
    {
        String btnText = null;
        if(selectionCount > 0)
        {
            if(selectionCount == 1)
                btnText = "Share 1 product";
            else
                btnText = "Share " + selectionCount + " products";
            shareImagesButton.setText(btnText);
            shareImagesButton.setAlpha(1.0f);
            int textcolor = ContextCompat.getColor(DrataVelContentActivity.this, R.color.white);
            shareImagesButton.setTextColor(textcolor);
        }
        else
        {
            String default_text = getResources().getString(R.string.dratavel_select_multiple_images_to_share);
            shareImagesButton.setText(default_text);
            shareImagesButton.setAlpha(0.5f);
            int textcolor = ContextCompat.getColor(DrataVelContentActivity.this, R.color.black);
            shareImagesButton.setTextColor(textcolor);
        }
    }

    /**
     * A positive count offers "Select none" with a white-tinted icon; otherwise it offers the
     * select-top-ten string and icon.
     */
    public final void updateToggleSelection(int selectedCount)
    {
        if (selectedCount > 0)
        {
            toggleSelectionText.setText("Select none");
            toggleSelectionIcon.setImageResource(R.drawable.toggle_selection_all);
            toggleSelectionIcon.setColorFilter(ContextCompat.getColor(this, R.color.white),PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            toggleSelectionText.setText(getResources().getString(R.string.dratavel_select_top_ten));
            toggleSelectionIcon.setImageResource(R.drawable.toggle_selection_none);
        }
    }

    /**
     * Binds views, sets a three-column vertical grid and attaches listeners, then shows a
     * zero-selection state before reading the extras. The extras may resize the window and either
     * build the adapter or wait for the product broadcast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dratavel_content);
        emptySearchResultsText = (CustomTextView) findViewById(R.id.dratavel_content_empty_search_results_textview);
        progressBar = (ProgressBar) findViewById(R.id.dratavel_content_progress_bar);
        searchClearIcon = (ImageView) findViewById(R.id.dratavel_content_search_clear_icon);
        searchEditText = (CustomFontEditText) findViewById(R.id.dratavel_content_searchbar_edittext);
        storeNameText = (CustomTextView) findViewById(R.id.dratavel_content_store_name);
        storeLinkText = (CustomTextView) findViewById(R.id.dratavel_content_store_link);
        copyAndShareButton = (CustomFontButton) findViewById(R.id.dratavel_content_copy_and_share_button);
        imagesSelectedCountText = (CustomTextView) findViewById(R.id.dratavel_content_images_selected_count_textview);
        toggleSelectionLayout = (RelativeLayout) findViewById(R.id.dratavel_content_toggle_selection_layout);
        toggleSelectionIcon = (ImageView) findViewById(R.id.dratavel_content_toggle_selection_icon);
        toggleSelectionText = (CustomTextView) findViewById(R.id.dratavel_content_toggle_selection_text);
        recyclerView = (RecyclerView) findViewById(R.id.dratavel_content_recyclerview);
        recyclerView.addOnScrollListener(new DrataVelScrollListener(DrataVelContentActivity.this));
        gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        shareImagesButton = (CustomFontButton) findViewById(R.id.dratavel_content_share_images_button);

        searchClearIcon.setOnClickListener(new ClearSearchListener(DrataVelContentActivity.this));
        searchEditText.addTextChangedListener(new StoreSearchTextWatcher(DrataVelContentActivity.this));
        copyAndShareButton.setOnClickListener(new CopyToClipboardListener(DrataVelContentActivity.this));
        shareImagesButton.setOnClickListener(new DrataVelSelectionListener(DrataVelContentActivity.this));


        toggleSelectionLayout.setOnClickListener(new DrataVelToggleSelectionListener(DrataVelContentActivity.this));
        toggleSelectionIcon.setOnClickListener(new DrataVelToggleSelectionListener(DrataVelContentActivity.this));
        // The text uses DrataVelClickListener, while the layout and icon each get their own
        // DrataVelToggleSelectionListener.
        toggleSelectionText.setOnClickListener(new DrataVelClickListener(DrataVelContentActivity.this));
        storeLinkText.setText(AppUtils.getStoreLink(DrataVelContentActivity.this));
        storeNameText.setText(AppUtils.getStoreName(DrataVelContentActivity.this));

        updateShareButton(0);
        updateSelectedCountText(0);
        updateToggleSelection(0);

        if (getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            // limit, offset, numberOfCollages and productList are only read when
            // ACTIVITY_VIEW_PARAMS is present; otherwise they keep their field defaults.
            if (bundle.containsKey("ACTIVITY_VIEW_PARAMS"))
            {
                LayoutParamWrapper layoutParamWrapper = Parcels.unwrap(bundle.getParcelable("ACTIVITY_VIEW_PARAMS"));
                if (layoutParamWrapper != null && layoutParamWrapper.getWindowManagerLayoutParams() != null)
                {
                    WindowManager.LayoutParams layoutParams = layoutParamWrapper.getWindowManagerLayoutParams();
                    // The caller's window attributes size the window, and a touch outside it
                    // finishes the activity.
                    getWindow().setAttributes(layoutParams);
                    this.setFinishOnTouchOutside(true);
                }
                limit = bundle.getLong("UPDATED_LIMIT", 20L);
                offset = bundle.getLong("UPDATED_OFFSET", 20L);
                numberOfCollages = bundle.getInt("NUMBER_OF_COLLAGES", 0);
                DrataVelAdapterDataListModel listModel = Parcels.unwrap(bundle.getParcelable("DRATAVEL_VIEW_CONTENT"));
                if(listModel != null)
                {
                    productList = listModel.getDratavelAdapterDataModelList();
                    if (productList != null)
                    {
                        // A list holding only collages means the products have not arrived yet; a
                        // placeholder is shown and the adapter is built later by
                        // initialProductLoadReceiver.
                        if (productList.size() == numberOfCollages)
                        {
                            emptySearchResultsText.setText("Fetching product images...");
                            emptySearchResultsText.setVisibility(View.VISIBLE);
                        }
                        else
                            setupAdapter(productList);
                    }
                }
            }
        }
    }


    /**
     * Unregisters the three receivers that onResume registered.
     */
    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forceStopReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishActivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initialProductLoadReceiver);
        super.onDestroy();
    }

    /**
     * Tells listeners the screen lost focus, including whether it was already finishing (read
     * before finishActivity runs), then finishes it, so leaving the foreground in any way ends
     * this screen.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        boolean isFinishing = isFinishing();
        Intent intent = new Intent();
        intent.setAction("dratavel_content_activity_lost_focus");
        intent.putExtra("IS_ACTIVITY_FINISHING_EXTRA", isFinishing);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finishActivity();
    }

    /**
     * Receivers only listen from onResume onward, so broadcasts sent earlier are not delivered to
     * them.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(forceStopReceiver, new IntentFilter("FORCE_STOP_DRATAVEL"));
        LocalBroadcastManager.getInstance(this).registerReceiver(finishActivityReceiver, new IntentFilter("close_dratavel_content_activity"));
        LocalBroadcastManager.getInstance(this).registerReceiver(initialProductLoadReceiver, new IntentFilter("DRATAVEL_INITIAL_PRODUCT_LOAD_COMPLETE"));


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Ends the activity with finish, not finishActivity, so the task itself is not removed here.
     */
    @Override
    public void onSessionCleared() {
        finish();
    }


    /**
     * Tracks the DRATAVEL_CONTENT screen with empty parameters using the inherited pageName,
     * pendingParams and analytics; any exception is reported rather than thrown.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "DRATAVEL_CONTENT";
            pendingParams = new HashMap<>();
            analytics.trackScreen(pageName, pendingParams, null);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void injectDependencies() {}
}
