/*
 * Shows the store's contact groups in a vertical list, taken either from the arguments or from a
 * server request, and can pass the contacts of the two default groups to a background service.
 * Groups from either source go through syncCrmContacts. That method binds a ContactGroupAdapter
 * with this fragment as its listener, and it starts CRMBackgroundProcess when host is set, groups
 * exist and permission 13 is granted. Group taps reach the attached activity through ListListener.
 * Each time the menu becomes visible, the code calls trackScreen and also sends a separate
 * page-viewed event.
 */
package app.store.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.services.CRMBackgroundProcess;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.contactgroups.GetStoreContactGroupsResponse;
import com.ixneto.contactgroups.StoreContactGroupElementListObject;
import com.ixneto.contactgroups.StoreContactGroupElementModel;
import com.ixneto.contactgroups.StoreContactGroupModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.api.callbacks.GetStoreContactGroupsCallback;
import app.ui.adapter.ContactGroupAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

/**
 * Fragment for displaying list of consumer lists
 */
public class StoreConsumerListsFragment extends BaseListFragment
        implements ContactGroupAdapter.ContactGroupListener {
    public RecyclerView recyclerView;
    public ContactGroupAdapter contactAdapter;
    public LinearLayoutManager layoutManager;
    public CustomTextView emptyText;
    public List<StoreContactGroupModel> contactGroups;
    public ProgressBar progressBar;
    public FrameLayout bottomLayout;
    /**
     * Decides what a group tap does in onGroupSelected: when true, the tap reports the selection
     * count; when false, it opens the group unless selectionClosed is set.
     */
    public boolean multiSelect = false;
    public List<String> menuOptions;
    /**
     * While this is true and multiSelect is false, group taps are ignored; closeSelectionMode sets
     * it back to false.
     */
    public boolean selectionClosed = false;
    /**
     * Set to the attached context in onAttach and cleared in onDetach, so taps after detach reach
     * no one.
     */
    public ListListener listener;
    /**
     * syncCrmContacts starts the background service only when this is set, and it casts the value
     * to CustomerManagementActivity.
     */
    public ListHost host;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, attaching to a context that does not implement ListListener throws
        // ClassCastException.
        listener = (ListListener) context;
        // With this set, the base onResume logs a view only when the fragment is also visible to
        // the user.
        trackOnResume = true;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_store_consumers_lists, container, false);
        progressBar = view.findViewById(R.id.progress_loading_bar);
        bottomLayout = view.findViewById(R.id.bottom_hidden_layout);
        recyclerView = view.findViewById(R.id.store_consumers_lists_recyclerview);
        // Without a host activity the list gets no layout manager and menuOptions stays null.
        if (getHostActivity() != null) {
            layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            menuOptions = Arrays.asList(getHostActivity().getResources()
                    .getStringArray(R.array.customer_management_individual_list_menu_options_list));
        }
        emptyText = view.findViewById(R.id.empty_store_consumer_lists_textview);
        // Groups passed in the arguments are used as they are and no request is made; with no
        // arguments, a fetch runs only if a host activity exists.
        if (getArguments() != null) {
            // The parcelable stored under store_consumer_lists must unwrap to a List, or this cast
            // throws.
            contactGroups = (List<StoreContactGroupModel>) Parcels.unwrap(
                    getArguments().getParcelable("store_consumer_lists"));
            syncCrmContacts();
        } else if (getHostActivity() != null) {
            fetchContactGroups();
        }
        return view;
    }

    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            trackScreen();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "CUSTOMERS_LISTS");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            // The event carries PAGE_NAME CUSTOMERS_LISTS and is sent to a single analytics
            // platform.
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = properties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
        }
    }

    @Override public void trackScreen() {
        try {
            pageName = "STORE_CUSTOMER_MANAGEMENT";
            subPageName = "LISTS_TAB";
            HashMap<String, Object> trackingParams = new HashMap<>();
            this.trackingParams = trackingParams;
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The view is sent with the label left by the last tracked page, and only then are the
            // static action and label set to this page's names, ready for the next page.
            storePrefs.trackPageView(pageName, this.trackingParams,
                    AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Closes the multiselect mode
     */
    public void closeSelectionMode() {
        // This does nothing until an adapter exists, and an adapter is built only once a non-empty
        // group list is shown.
        if (contactAdapter != null) {
            contactAdapter.hideCheckboxes = false;
            contactAdapter.notifyDataSetChanged();
            // Resetting selectionClosed lets group taps open groups again, and the bottom bar is
            // hidden.
            selectionClosed = false;
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public final void fetchContactGroups() {
        // Only an error, or a success that carries a non-null group list, hides the progress bar
        // again.
        progressBar.setVisibility(View.VISIBLE);
        String token = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getHostActivity());
        AppClient.ApiCallback<GetStoreContactGroupsResponse> callback = new AppClient.ApiCallback<GetStoreContactGroupsResponse>() {
            @Override public void onError(ApiError apiError) {
                // The reply can arrive after detach, so each branch checks for a host activity
                // before touching views.
                if (getHostActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    showErrorDialog(FeedUtils.extractMessage(apiError));
                    // The dialog gives the server's message, while the empty text shows a generic
                    // network error in place of the list.
                    emptyText.setText(getString(R.string.network_default_error));
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onSuccess(GetStoreContactGroupsResponse response) {
                if (getHostActivity() != null && response != null) {
                    contactGroups = response.getStoreContactGroupList();
                    if (contactGroups != null) {
                        progressBar.setVisibility(View.GONE);
                        // An empty group list shows the empty-state text and never builds an
                        // adapter, so closeSelectionMode keeps doing nothing.
                        if (contactGroups.size() > 0) {
                            syncCrmContacts();
                        } else {
                            if (getHostActivity() != null) {
                                emptyText.setText(getHostActivity().getString(R.string.empty_store_consumer_lists));
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        };
        AppClient.getApiClient()
                .getStoreContactGroups(token, storeId)
                .enqueue(new GetStoreContactGroupsCallback(callback));
    }

    /**
     * Declares no methods; syncCrmContacts casts a set host to CustomerManagementActivity.
     */
    public interface ListHost {
    }

    /**
     * Implemented by the activity this fragment attaches to. onGroupClicked opens one group, and
     * onSelectionCountChanged receives the number of selected groups in multi-select mode.
     */
    public interface ListListener {
        void onGroupClicked(int position, StoreContactGroupModel group);

        void onSelectionCountChanged(long count);
    }

    @Override public void onGroupSelected(int position, StoreContactGroupModel group) {
        if (listener != null) {
            // With multiSelect and selectionClosed both false, the group opens. With multiSelect
            // true, the adapter's selected count is reported. With multiSelect false and
            // selectionClosed true, nothing happens.
            if (!multiSelect && !selectionClosed) {
                listener.onGroupClicked(position, group);
            } else if (multiSelect) {
                listener.onSelectionCountChanged(contactAdapter.getSelectedGroups().size());
            }
        }
    }

    /**
     * When a host activity exists, this always binds a new adapter to the list. It then starts the
     * background sync only if host is set, groups exist and permission 13 is granted.
     */
    public final void syncCrmContacts() {
        if (getHostActivity() != null) {
            contactAdapter = new ContactGroupAdapter(getHostActivity(), contactGroups, this);
            recyclerView.setAdapter(contactAdapter);
            if (host != null) {
                if (contactGroups != null && contactGroups.size() > 0 && AppUtils.hasPermission(
                        (CustomerManagementActivity) host, 13)) {
                    ArrayList<StoreContactGroupElementModel> followersModelList = new ArrayList<>();
                    ArrayList<StoreContactGroupElementModel> customersModelList = new ArrayList<>();
                    // Groups with other negative ids are skipped, and groups with ids of 0 or
                    // above never reach these lists. For example, ids -1, -2 and 5 put the
                    // elements of group -1 in followers and those of group -2 in customers.
                    for (StoreContactGroupModel group : contactGroups) {
                        // negative ids mark the default groups: -1 followers, -2 customers
                        if (group.getContactGroupId() < 0L) {
                            if (group.getContactGroupId() == -1L) {
                                followersModelList.addAll(group.getContactGroupElementList());
                            } else if (group.getContactGroupId() == -2L) {
                                customersModelList.addAll(group.getContactGroupElementList());
                            }
                        }
                    }
                    // Both lists are sent even when empty; for example, if there is no group -2,
                    // the customers list goes out empty.
                    StoreContactGroupElementListObject customersObject =
                            new StoreContactGroupElementListObject();
                    customersObject.setContactGroupElementModelList(customersModelList);
                    StoreContactGroupElementListObject followersObject =
                            new StoreContactGroupElementListObject();
                    followersObject.setContactGroupElementModelList(followersModelList);
                    // A failure to start the service is recorded to Crashlytics, and the screen
                    // carries on with the list already bound.
                    try {
                        Intent intent =
                                new Intent((CustomerManagementActivity) host, CRMBackgroundProcess.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DEFAULT_FOLLOWER_CRM_LIST_CONTACTS",
                                Parcels.wrap(followersObject));
                        bundle.putParcelable("DEFAULT_CUSTOMER_CRM_LIST_CONTACTS",
                                Parcels.wrap(customersObject));
                        intent.putExtras(bundle);
                        ((CustomerManagementActivity) host).startService(intent);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        }
    }
}
