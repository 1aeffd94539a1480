/*
 * Shows a three-column grid of the store's Instagram posts, loaded page by page from the API, and
 * lets the user sync, add the selected posts as products or discard them. posts is the list the
 * adapter draws from, so every change to it is followed by an adapter notify. Paging state is kept
 * in offset, loading and reachedEnd: the scroll listener moves offset forward before each fetch,
 * an error moves it back, and a discard shifts it by the number of posts removed. The adapter
 * reports tile loads and selection changes back through showOverlayTooltip and updateSelection.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.InstagramProduct;
import com.ixneto.InstagramProductElements;
import com.ixneto.LongListWrapper;
import com.ixneto.SellerProductImageModel;
import com.ixneto.SuccessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.callbacks.ApiError;
import app.api.callbacks.ResponseCallback;
import app.ui.adapter.InstagramGridAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

/**
 * The store's Instagram posts that are not products yet (DashInstagramProductsActivity): a grid
 * that pages in 20 posts at a time, a sync that fetches new posts from Instagram, and for the
 * selected posts either "add as products" (the product form's Instagram flow for one post, its bulk flow for more)
 * or "discard".
 * The first time a tile loads, a tip explains that tiles can be selected.
 */
public class InstagramDraftsFragment extends BaseListFragment implements InstagramGridAdapter.ItemListener, InstagramGridAdapter.SelectionListener {

    public static final String TAG = "InstagramDraftsFragment";

    /**
     * Null until onCreateView has run.
     */
    public InstagramGridAdapter adapter;
    public final List<InstagramProductElements> posts = new ArrayList<>();
    /**
     * Number of posts asked for per request, and the step by which offset moves.
     */
    public long pageSize = 20L;
    /**
     * Start index of the most recent page request. It moves forward before a fetch and moves back
     * on an error or a discard.
     */
    public long offset = 0L;
    /**
     * True while a page request is in flight; while set, the scroll listener sends no further
     * request.
     */
    public boolean loading = false;
    /**
     * Set when a page comes back shorter than its limit, after which the scroll listener stops
     * fetching.
     */
    public boolean reachedEnd = false;
    /** Set once a tile has loaded; the tip is shown only then. */
    public boolean overlayEligible = false;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public TextView overlayTip;
    public View selectionActions;

    public static InstagramDraftsFragment newInstance() {
        return new InstagramDraftsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram_drafts, container, false);
        recyclerView = view.findViewById(R.id.instagram_drafts_grid);
        progressBar = view.findViewById(R.id.instagram_drafts_progress);
        emptyText = view.findViewById(R.id.instagram_drafts_empty_text);
        overlayTip = view.findViewById(R.id.instagram_drafts_overlay_tip);
        selectionActions = view.findViewById(R.id.instagram_drafts_selection_actions);
        Button sync = view.findViewById(R.id.instagram_drafts_sync);
        Button upload = view.findViewById(R.id.instagram_drafts_upload);
        Button discard = view.findViewById(R.id.instagram_drafts_discard);

        // Three posts per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment is passed twice, as both the ItemListener and the SelectionListener.
        adapter = new InstagramGridAdapter(getContext(), posts, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires once the last loaded tile is on screen; with 20 posts loaded, that is when
                // position 19 becomes visible.
                if (!loading && !reachedEnd && layoutManager.findLastVisibleItemPosition() >= posts.size() - 1) {
                    // offset moves before the call, so the pages start at 0, 20, 40 and so on.
                    offset += pageSize;
                    fetchProducts(pageSize, offset);
                }
            }
        });
        sync.setOnClickListener(v -> syncInstagram());
        upload.setOnClickListener(v -> uploadSelected());
        discard.setOnClickListener(v -> discardSelected());
        // Tapping the tip hides it and stores the flag that showOverlayTooltip checks, so the tip
        // does not appear again.
        overlayTip.setOnClickListener(v -> {
            overlayTip.setVisibility(View.GONE);
            AppPreferences.getInstance(getContext()).preferences.edit().putBoolean("instagram_drafts_tip_shown", true).apply();
        });
        // The actions stay hidden until updateSelection reports a non-empty selection.
        selectionActions.setVisibility(View.GONE);
        // First page: limit 20 from offset 0.
        fetchProducts(pageSize, offset);
        return view;
    }

    /**
     * Requests limit posts starting at fromOffset and appends the answer to posts. Without a
     * context it returns before sending anything, and loading is left as it was.
     */
    public void fetchProducts(long limit, long fromOffset) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        AppClient.getApiClient().getInstagramProducts(AppUtils.getAuthToken(context), AppUtils.getStoreId(context), limit, fromOffset)
                .enqueue(new ResponseCallback(new AppClient.ApiCallback<InstagramProduct>() {
                    @Override
                    public void onSuccess(InstagramProduct result) {
                        // An answer that arrives after the fragment has lost its host is dropped.
                        if (getHostActivity() == null) return;
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        // A null result or a null element list counts as an empty page, so it
                        // inserts nothing and sets reachedEnd.
                        List<InstagramProductElements> page = result == null || result.getListElements() == null
                                ? new ArrayList<>() : result.getListElements();
                        // The range is inserted after the old size: with 20 posts and a page of
                        // 20, rows 20 to 39 are announced.
                        int start = posts.size();
                        posts.addAll(page);
                        adapter.notifyItemRangeInserted(start, page.size());
                        // Compared with this call's limit: a page of 20 out of 20 keeps paging, a
                        // page of 7 ends it.
                        reachedEnd = page.size() < limit;
                        emptyText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (getHostActivity() == null) return;
                        loading = false;
                        // Undoes the step the scroll listener took, so the next scroll asks for
                        // the same page again.
                        offset -= limit;
                        progressBar.setVisibility(View.GONE);
                        showErrorToast(FeedUtils.extractMessage(error));
                    }
                }));
    }

    public final void syncInstagram() {
        // InstaSyncCallback handles the result; this method only sends the request.
        AppClient.getApiClient().syncInstagram(AppUtils.getAuthToken(getContext()), AppUtils.getStoreId(getContext()))
                .enqueue(new ResponseCallback(new InstaSyncCallback(this)));
    }

    public final void uploadSelected() {
        List<InstagramProductElements> selected = adapter.getSelectedItems();
        // Returns with nothing selected or without a host activity.
        if (selected.isEmpty() || getHostActivity() == null) {
            return;
        }
        List<SellerProductImageModel> images = new ArrayList<>();
        for (InstagramProductElements post : selected) {
            images.add(new SellerProductImageModel(post.getInstagramImageUrl(), 500));
        }
        // The last argument is true for more than one post, which selects the bulk flow; the
        // selected posts are copied into a new list for the intent.
        startActivity(StoreProductManagementActivity.newInstagramBulkIntent(getHostActivity(), images, new ArrayList<>(selected),
                StoreInventoryManagementActivity.class.getSimpleName(), selected.size() > 1));
    }

    public final void discardSelected() {
        // The success callback keeps this list and removes exactly these posts from posts.
        final List<InstagramProductElements> selected = adapter.getSelectedItems();
        if (selected.isEmpty()) {
            return;
        }
        // The server is sent the posts' Instagram ids, wrapped in a LongListWrapper.
        List<Long> ids = new ArrayList<>();
        for (InstagramProductElements post : selected) {
            ids.add(post.getInstagramId());
        }
        LongListWrapper wrapper = new LongListWrapper();
        wrapper.setListElements(ids);
        AppClient.getApiClient().discardInstagramImages(AppUtils.getAuthToken(getContext()), AppUtils.getStoreId(getContext()), wrapper)
                .enqueue(new ResponseCallback(new AppClient.ApiCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(SuccessResponse result) {
                        if (getHostActivity() == null) return;
                        posts.removeAll(selected);
                        // The loaded rows shift down by the number removed. With offset 20 and 3
                        // posts discarded, offset becomes 17 and the next scroll asks for posts
                        // from 37.
                        offset -= selected.size();
                        // The adapter's selection is cleared, and updateSelection with
                        // selectionCleared true hides the actions.
                        adapter.selectedItems.clear();
                        // Full refresh, because the removed posts need not be next to each other.
                        adapter.notifyDataSetChanged();
                        updateSelection(new ArrayList<>(), true);
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (getHostActivity() != null) showErrorDialog(FeedUtils.extractMessage(error));
                    }
                }));
    }

    @Override
    public void showOverlayTooltip() {
        if (!overlayEligible || getHostActivity() == null
                || AppPreferences.getInstance(getContext()).preferences.getBoolean("instagram_drafts_tip_shown", false)) {
            return;
        }
        // Shown once the grid has drawn the tile, so the tip sits over real content.
        new Handler(Looper.getMainLooper()).postDelayed(() -> overlayTip.setVisibility(View.VISIBLE), 300);
    }

    @Override
    public void updateSelection(List<InstagramProductElements> selectedItems, boolean selectionCleared) {
        // Hidden when the adapter reports a cleared or empty selection, shown otherwise.
        selectionActions.setVisibility(selectionCleared || selectedItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void trackScreen() {
        try {
            pageName = "INSTAGRAM_DRAFTS";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
