/*
 * Lets the buyer pick one of the user's saved shipping addresses and returns it to the calling
 * activity. onCreateView wires up the views, the search listeners and the scroll listener, then
 * requests the user's addresses, and the reply goes to ShippingAddressListCallback.
 * refreshAddressList binds the list to a single reused adapter, updates the count and the toolbar
 * title, and tracks the screen. The toolbar search item and the floating search bar take turns
 * through searchMenuVisible, setSearchMenuVisible and invalidateOptionsMenu. Once selectedAddress
 * is set, pressing the add button sends an analytics event and finishes the activity with that
 * address as its result.
 */
package app.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.api.callbacks.ResponseCallback;
import app.callbacks.QuantityCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.ShippingAddressAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity;
import com.o1.shop.ui.view.CustomSearchEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ShippingAddressRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;
import kotlin.jvm.internal.Intrinsics;

/**
 * The host context must implement QuantityCallback, because onAttach casts it. updateAddressCount
 * also needs the host to be a BuyerAddressIxreRoActivity.
 */
public class AddressSelectionFragment extends BaseListFragment implements View.OnClickListener {
    public FrameLayout searchHeader;
    public Animation slideInAnimation, slideOutAnimation;
    /**
     * When this is null or empty, refreshAddressList replaces it with a new empty list, so the
     * adapter is never built with null.
     */
    public List<ShippingAddressRequestModel> addresses;
    public List<ShippingAddressRequestModel> filteredAddresses;
    public ShippingAddressAdapter addressAdapter;
    public ShippingAddressAdapter secondaryAdapter;
    public RecyclerView addressList;
    public Dialog loadingDialog;
    public ProgressBar loadingProgress;
    public Button addButton;
    /**
     * Stays null until an address is chosen; onClick will not finish the activity while it is
     * null.
     */
    public ShippingAddressRequestModel selectedAddress;

    public Drawable searchIcon;
    /**
     * onCreateOptionsMenu reads this each time the menu is rebuilt. It starts true, so the search
     * item appears on the first build.
     */
    public boolean searchMenuVisible = true;
    public FrameLayout searchContainer;
    public CustomSearchEditText searchEditText;
    public CustomTextView emptyView;
    public CustomTextView addressCountView;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public QuantityCallback host;

    @Override
    public void trackScreen() {
        // Records a page view under a fixed page name, with an empty parameter map and the label
        // held in AnalyticsErrorReporter. It then makes this page the reporter's action and clears
        // the label, so a label is used for one page view only. Exceptions are reported, not
        // rethrown, so tracking cannot break the screen.
        try {
            pageName = "BUYER_ADDRESS_DIRECT_SHIP_ORDER_PROCESS";
            HashMap map = trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, map, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = this.pageName;
            AnalyticsErrorReporter.label = null;

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement QuantityCallback.
        host = (QuantityCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getHostActivity() != null) {
            // The item is added in code, and only while searchMenuVisible is true. Opening search
            // sets the flag to false, so the icon is hidden while the search bar is shown.
            if (searchMenuVisible) {
                menu.add(0, R.id.search_address, 10, "Search")
                        .setIcon(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_search_dark))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

   @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Returning false leaves the selection unconsumed, so other handlers still see it, even
        // for the search item handled here.
        switch (item.getItemId()) {
            case R.id.search_address: {
                // Slides in both the floating search container and its header, opens the keyboard
                // and focuses the field, then hides the toolbar item.
                searchContainer.setVisibility(View.VISIBLE);
                searchContainer.startAnimation(slideInAnimation);
                searchHeader.setVisibility(View.VISIBLE);
                searchHeader.startAnimation(slideInAnimation);
                AppUtils.toggleKeyboard(getHostActivity());
                searchEditText.requestFocus();
                setSearchMenuVisible(false);
                break;
            }

        }
        return false;
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_buyer_direct_ship_address, container, false);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        slideInAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_to_visible);
        slideOutAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_to_invisible);
        searchIcon = ContextCompat.getDrawable(getHostActivity(), 2131231416);
        ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_search_dark);
        loadingProgress = view.findViewById(R.id.address_loading_progressbar);
        emptyView = view.findViewById(R.id.empty_textview);
        addressCountView = view.findViewById(R.id.address_count_textview);
        searchContainer = (FrameLayout) view.findViewById(R.id.address_floating_search_container);
        searchEditText = (CustomSearchEditText) view.findViewById(R.id.address_search_edittext);
        loadingDialog = AppUtils.createProgressDialog(getHostActivity());
        addButton = view.findViewById(R.id.addButton);
        addButton.setOnClickListener(this);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
        addressList = view.findViewById(R.id.addressList);
        addressList.setLayoutManager(layoutManager);

        // These listeners hold this fragment and work on the views looked up above, so they are
        // attached after those lookups.
        searchEditText.setOnTouchListener(new SearchClearTouchListener(this));
        searchEditText.addTextChangedListener(new CustomerSearchWatcher(this));
        addressList.addOnScrollListener(new ScrollHideListener(this));
        searchHeader = (FrameLayout) view.findViewById(R.id.address_search_header_layout);
        UxCamTracker.occludeSensitiveViews(searchEditText);
        String authToken = AppUtils.getAuthToken(getHostActivity());
        long userId = AppUtils.getUserId(getHostActivity());
        // The spinner is shown before the request is sent. The request runs asynchronously, so the
        // view is returned while the list is still loading.
        loadingProgress.setVisibility(View.VISIBLE);
        ShippingAddressListCallback callback = new ShippingAddressListCallback(this);
        // The fetch uses the stored auth token and user id; ResponseCallback wraps
        // ShippingAddressListCallback, which gets the result.
        AppClient.getApiClient().getUserShippingAddresses(authToken, userId).enqueue(new ResponseCallback(callback));

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            AppUtils.hideKeyboardFromView(getHostActivity(), addButton);
            // With nothing selected, a toast is shown and the activity stays open.
            if (selectedAddress == null) {
                showErrorToast("Please select an Address before proceeding to payment");
            } else {
                HashMap data = new HashMap();
                // A missing analytics manager is logged here, and the null check below then
                // throws. The address is therefore returned only when analytics has been set up.
                if(AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                if (analyticsManager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullParameter("CUSTOMER_DETAILS_FILLED", "eventName");
                Intrinsics.checkNotNullParameter(data, "eventProperties");
                // Sends a CUSTOMER_DETAILS_FILLED event with an empty property map, limited to one
                // platform.
                AnalyticsEvent event = new AnalyticsEvent("CUSTOMER_DETAILS_FILLED");
                event.eventProperties = data;
                Platform platform = Platform.CLEVER_TAP;
                event.forPlatforms(platform);
                analyticsManager.trackEvent(event);
                // The chosen address is wrapped with Parceler and stored under the extra key
                // UserDetails; the caller reads it from the RESULT_OK intent after finish.
                Intent data1 = new Intent();
                Bundle mBundle = new Bundle();
                Parcelable parcelable = Parcels.wrap(selectedAddress);
                mBundle.putParcelable("UserDetails", parcelable);
                data1.putExtras(mBundle);
                getHostActivity().setResult(Activity.RESULT_OK, data1);
                getHostActivity().finish();
            }

        }
    }

    public void setSearchMenuVisible(boolean visible) {
        // Returns without any change when there is no host, when the host is finishing, or when
        // showing is requested while the search container is still visible, so the item never
        // appears next to the open search bar. Otherwise the menu is invalidated, and
        // onCreateOptionsMenu reads the flag when the menu is rebuilt.
        if (getHostActivity() == null || getHostActivity().isFinishing() || visible && searchContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        getHostActivity().invalidateOptionsMenu();
        searchMenuVisible = visible;
    }

    /**
     * Updates both the count label and the toolbar title, so the host must be a
     * BuyerAddressIxreRoActivity.
     */
    public final void updateAddressCount(int numberOfAddresses) {
        // The plural resource gets the count twice: once to pick the plural form and once as the
        // format argument.
        addressCountView.setText(
                getResources().getQuantityString(R.plurals.address_count, numberOfAddresses, numberOfAddresses)
        );
        ((BuyerAddressIxreRoActivity) getHostActivity())
                .setToolbarTitle(getResources().getString(R.string.select_customer_address_title_withNumber,
                        numberOfAddresses));
    }

    /**
     * A non-empty list shows the add button and the search item; a null or empty list is replaced
     * by an empty one and hides search. The adapter is created on the first call only and reused
     * after that. It is still attached again on every call and gets a fresh selection listener.
     * Nothing happens once the fragment has no host.
     */
    public static void refreshAddressList(AddressSelectionFragment addressSelectionFragment) {
        if (addressSelectionFragment.getHostActivity() != null) {
            if (addressSelectionFragment.addresses != null && !addressSelectionFragment.addresses.isEmpty()) {
                addressSelectionFragment.addButton.setVisibility(View.VISIBLE);
                addressSelectionFragment.setSearchMenuVisible(true);
            }
            else {
                addressSelectionFragment.addresses = new ArrayList<>();
                addressSelectionFragment.setSearchMenuVisible(false);
            }
            if (addressSelectionFragment.addressAdapter == null) {
                addressSelectionFragment.addressAdapter = new ShippingAddressAdapter(addressSelectionFragment.getHostActivity(), addressSelectionFragment.addresses);
                addressSelectionFragment.addressAdapter.hasHeader = true;
            }
            addressSelectionFragment.addressList.setAdapter(addressSelectionFragment.addressAdapter);
            // One is subtracted for the header row that ShippingAddressListCallback puts at index 0.
            // For 4 entries, 3 is shown; a list that is empty, without that row, shows 0.
            addressSelectionFragment.updateAddressCount(Math.max(addressSelectionFragment.addresses.size() - 1, 0));

            // A new listener is set on every call and replaces the previous one.
            addressSelectionFragment.addressAdapter.listener = new ShippingAddressSelectionListener(addressSelectionFragment);
            // The screen is tracked only after the list is bound, and only while a host exists.
            addressSelectionFragment.trackScreen();

        }}
    /**
     * Builds a confirm dialog for deleting the address with this id at this list position. It is
     * not cancelable and ignores outside touches, so only its buttons close it. The close button
     * and CANCEL share the cancel listener type. The right button gets DeleteAddressClickListener,
     * which receives the id, the position and the dialog.
     */
    public static void showDeleteConfirmDialog(AddressSelectionFragment addressSelectionFragment, long id, int position) {
        Dialog customDialog = new Dialog(addressSelectionFragment.getHostActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_layout);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        // The message view is found by inflating the text layout into the stub in the dialog's
        // content container.
        CustomTextView dialogMessage = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) customDialog.findViewById(R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        dialogMessage.setText(addressSelectionFragment.getHostActivity().getResources().getString(R.string.delete_confirm_msg));
        ((CustomTextView) customDialog.findViewById(R.id.popup_title)).setText(addressSelectionFragment.getHostActivity().getResources().getString(R.string.delete));
        customDialog.findViewById(R.id.close_dialog_button).setOnClickListener(new DeleteAddressCancelClickListener(addressSelectionFragment, customDialog));
        customDialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
        ((CustomTextView)customDialog.findViewById(R.id.left_action_button)).setText("CANCEL");
        customDialog.findViewById(R.id.left_action_button).setOnClickListener(new DeleteAddressCancelClickListener(addressSelectionFragment, customDialog));
        customDialog.findViewById(R.id.right_action_button).setOnClickListener(new DeleteAddressClickListener(addressSelectionFragment,id,position,customDialog));
        // show is skipped when the host is finishing, so the dialog is never shown over a closing
        // activity.
        if (!addressSelectionFragment.getHostActivity().isFinishing())
            customDialog.show();
    }
}
