/*
 * Shows the store's pickup addresses as a selectable list and returns the chosen one to the
 * calling screen. The caller builds the launch intent with createIntent. onCreate reads the
 * sub-order and address type, then starts loadPickupAddresses, whose callback marks one entry
 * selected and installs a new adapter. Adding an address opens AddPickupAddressActivity under
 * request code 154, and onActivityResult merges the returned address into addressList in place, or
 * reloads the list. The done button returns the selected address with RESULT_OK, while back and
 * finishActivity2 return the whole list and its count with RESULT_CANCELED.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.store.ListPickupAddressElement;
import com.ixneto.store.PickupAddress;

import app.api.callbacks.ApiError;
import app.ui.listeners.BaseActivity;
import app.ui.adapter.PickupAddressAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class PickupAddressActivity extends BaseActivity implements View.OnClickListener {
    public View footerView;
    public ListView addressListView;
    /**
     * Starts empty and is replaced by the list from each successful load; onActivityResult then
     * edits this list in place before calling notifyDataSetChanged.
     */
    public List<PickupAddress> addressList = new ArrayList<>();
    public CustomTextView addNewAddressButton;
    public CustomFontButton doneButton;
    /**
     * Stays null until the first successful load. onActivityResult and the done button check for
     * null, and finishWithResult sets no result intent while it is null.
     */
    public PickupAddressAdapter addressAdapter;
    /**
     * Sub-order supplied by the caller; when it is not null it is put back under
     * BUNDLE_SUBORDER_MODEL in every result intent built here.
     */
    public SubOrderDetailEntity subOrder;
    /**
     * Stays 0 when the ADDRESS_TYPE extra is absent, which selects the pickup-address titles; 110
     * selects the RTO titles instead.
     */
    public int addressType;


    /**
     * Wraps the list and the sub-order with Parceler so they can be stored in a Bundle; onCreate
     * reads back BUNDLE_SUBORDER_MODEL and ADDRESS_TYPE.
     */
    public static Intent createIntent(Context context, List<PickupAddress> list, SubOrderDetailEntity
            subOrderDetailEntity, int addressType) {
        Intent intent = new Intent(context, PickupAddressActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("pickup_address_list", Parcels.wrap(list));
        extras.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
        extras.putParcelable("BUNDLE_SUBORDER_MODEL", Parcels.wrap(subOrderDetailEntity));
        extras.putInt("ADDRESS_TYPE", addressType);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void finishActivity2() {
        // Routed through finishWithResult so that this exit returns the same data as the back
        // button.
        finishWithResult();
    }

    public final void loadPickupAddresses() {
        // Runs asynchronously. Both callbacks hide the progress indicator, and the
        // pickupAddressLayout container is made visible only when a non-null response arrives.
        AppClient.getPickUpAddresses(AppUtils.getStoreId(this), new AppClient.ApiCallback
                () {
            @Override
            public void onError(ApiError error) {
                setProgressVisibility(View.GONE);
                // A null error skips the dialog, but the container is still hidden.
                if (error != null) {
                    showErrorDialog(FeedUtils.extractMessage(error));
                }
                RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.pickupAddressLayout);
                toolbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object response) {
                ListPickupAddressElement listPickupAddressElement = (ListPickupAddressElement) response;
                setProgressVisibility(View.GONE);
                if (listPickupAddressElement != null) {
                    addressListView.setVisibility(View.VISIBLE);
                    List<PickupAddress> listPickupAddress = listPickupAddressElement.getElements();
                    // Every address whose status equals "default", ignoring case, is selected and
                    // all others are cleared. If none is default, the first is selected. For
                    // example, statuses [visible, default, visible] select index 1, [visible,
                    // visible] select index 0, and an empty list selects nothing.
                    boolean found=false;
                    for(int i=0;i<listPickupAddress.size();i++){
                        if(listPickupAddress.get(i).getStatus().equalsIgnoreCase("default")){
                            listPickupAddress.get(i).setSelected(true);
                            found = true;
                        } else{
                            listPickupAddress.get(i).setSelected(false);
                        }
                    }
                    if(!found && listPickupAddress.size() > 0){
                        listPickupAddress.get(0).setSelected(true);
                    }
                    addressList = listPickupAddress;
                    // A new adapter is built on each load because addressList now refers to a
                    // different list object than the one any earlier adapter was given.
                    addressAdapter = new PickupAddressAdapter(PickupAddressActivity.this, addressList);
                    addressListView.setAdapter(addressAdapter);
                    addressAdapter.notifyDataSetChanged();
                    // address type 110 is the RTO address list
                    if(addressType == 110){
                        // The entry count fills the title's placeholder; for example, three
                        // addresses format the string with 3.
                        setToolbarTitle(getResources().getString(R.string.select_rto_address_title_withNumber,addressList.size()));
                    } else{
                        setToolbarTitle(getResources().getString(R.string.select_pickup_address_title_withNumber,addressList.size()));
                    }
                    RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.pickupAddressLayout);
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.pickupAddressLayout);
                    toolbar.setVisibility(View.GONE);
                }
                // Page-view analytics run only from the success callback, whether or not the
                // response was null.
                onReturnFromBackground();
            }
        });
    }

    /**
     * Once a load has created the adapter, this sets a RESULT_CANCELED result carrying the
     * adapter's count under "count" and the full list under "list", so the caller gets the edited
     * list back. Without an adapter, finish() runs with no result set here.
     */
    public final void finishWithResult() {
        if(addressList!=null && addressAdapter!=null) {
            Intent intent = new Intent();
            intent.putExtra("count", addressAdapter.getCount());
            Bundle extras = new Bundle();
            extras.putParcelable("list", Parcels.wrap(addressList));
            if (subOrder != null) {
                extras.putParcelable("BUNDLE_SUBORDER_MODEL", Parcels.wrap(subOrder));
            }
            intent.putExtras(extras);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-address screen, started with request code 154, is
        // handled.
        if (requestCode != 154 || resultCode != RESULT_OK) {
            return;
        }

        // With no data returned, the whole list is fetched again behind the progress indicator.
        if(data == null){
            setProgressVisibility(View.VISIBLE);
            loadPickupAddresses();
        } else{
            PickupAddress newInstance= new PickupAddress();
            Bundle bundle = data.getExtras();
            newInstance = (PickupAddress) Parcels.unwrap(bundle.getParcelable("pickupaddress"));
            // An id of 0, or no adapter yet, means the address cannot be merged locally, so the
            // list is reloaded instead.
            if ( newInstance.getPickupLocationId() == 0 || addressAdapter == null ){
                loadPickupAddresses();
            }
            else {
                // whenever you get a pickup address with the status default make other address as not default
                if (newInstance.getStatus().equalsIgnoreCase("default")) {
                    // The loop demotes the first current default to "visible" and stops there. If
                    // that entry was selected, the new default stays unselected; otherwise a
                    // second scan looks for any selected entry, and the new address is selected
                    // only when none is. For example, with [A default and selected, B], A becomes
                    // visible but stays selected, and the new address is not selected.
                    boolean noneSelected = true;
                    for (int i = 0; i < addressList.size(); i++) {
                        if (addressList.get(i).getStatus().equalsIgnoreCase("default")) {
                            addressList.get(i).setStatus("visible");
                            if(addressList.get(i).isSelected()){
                                noneSelected = false;
                            }
                            break;
                        }
                    }
                    if(noneSelected){
                        for(int i = 0; i< addressList.size(); i++){
                            if(addressList.get(i).isSelected()){
                                noneSelected = false;
                                break;
                            }
                        }
                    }
                    newInstance.setSelected(noneSelected);
                } else if (addressList.size() == 0) {
                    // The first address added to an empty list becomes the selected one.
                    newInstance.setSelected(true);
                }
                else if(addressList.size() == 1){
                    // With one existing entry, the returned address is selected only when it has
                    // the same id as that entry.
                    if(newInstance.getPickupLocationId() == addressList.get(0).getPickupLocationId()){
                        newInstance.setSelected(true);
                    }
                }

                // Merges by pickupLocationId, replacing an entry with the same id or otherwise
                // inserting at the front. For example, with ids [5, 7], a returned 7 replaces
                // index 1, and a returned 9 gives [9, 5, 7].
                int foundIndex = -1;
                for (int i = 0; i < addressList.size(); i++) {
                    if(newInstance.getPickupLocationId() == addressList.get(i).getPickupLocationId()){
                        foundIndex = i;
                        break;
                    }
                }
                if(foundIndex!=-1){
                    addressList.set(foundIndex, newInstance);
                } else {
                    addressList.add(0, newInstance);
                }
                // After each merge the adapter's own selection moves to the first row, which is
                // where a newly added address is inserted.
                addressAdapter.setSelectedPosition(0);
                addressAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the same result as finishActivity2.
        finishWithResult();
    }

    /**
     * Handles two views: the add-address text inside the list header and the done button. Clicks
     * on any other id do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.addAddressDone) {
            if (id == R.id.addNewAddress) {

                HashMap<String, Object> eventParameters = new HashMap<>();
                eventParameters.put("VIEW_TEXT", "ADD_PICKUP_ADDRESS");
                // If the analytics manager was never initialized, this logs an error and then
                // throws NullPointerException, so the add screen does not open.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager manager = AppAnalyticsManager.instance;
                if (manager == null){
                    throw new NullPointerException();
                }


                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.eventProperties = eventParameters;
                event.forPlatforms(Platform.CLEVER_TAP);
                manager.trackEvent(event);

                // Request code 154 is the code that onActivityResult filters on.
                startActivityForResult(AddPickupAddressActivity
                        .createIntent(this,true,null)
                        ,154);
            }
        } else {
            // Before a load has created the adapter, done only finishes, with no result set here.
            if (this.addressAdapter != null) {
                HashMap<String, Object> eventParameters2 = new HashMap<>();
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager manager = AppAnalyticsManager.instance;
                if (manager == null) {
                    throw new NullPointerException();
                }
                AnalyticsEvent event = new AnalyticsEvent("PICKUP_DETAILS_FILLED");
                event.eventProperties = eventParameters2;
                event.forPlatforms(Platform.CLEVER_TAP);
                manager.trackEvent(event);
                // An empty list, a selection of -1, or a selection past the end falls through to
                // the cancel branch. Tapping the header row at position 0 sets -1 through the item
                // listener, for example.
                int selectedPosition = this.addressAdapter.selectedPosition;
                if (this.addressAdapter.getCount() > 0 && selectedPosition != -1
                        && selectedPosition < this.addressAdapter.getCount()) {
                    // The selected address is returned under "pickup_address" with RESULT_OK.
                    PickupAddress pickupAddress = this.addressAdapter.getItem(this.addressAdapter.selectedPosition);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pickup_address", Parcels.wrap(pickupAddress));
                    if (this.subOrder != null) {
                        bundle.putParcelable("BUNDLE_SUBORDER_MODEL", Parcels.wrap(this.subOrder));
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("count", this.addressAdapter.getCount());
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("list", Parcels.wrap(this.addressList));
                    if (this.subOrder != null) {
                        bundle2.putParcelable("BUNDLE_SUBORDER_MODEL", Parcels.wrap(this.subOrder));
                    }
                    intent2.putExtras(bundle2);
                    setResult(RESULT_CANCELED, intent2);
                }
            }
            finish();
        }
    }


    /**
     * The order matters: set the layout, read the extras, build the toolbar, hide the container
     * and show progress, wire the list, header, done and back views, and start the load last.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_pickup_address);
        AppUtils.addDeletedAddressId(this,null);
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.subOrder = (SubOrderDetailEntity) Parcels.unwrap(getIntent().getExtras().getParcelable("BUNDLE_SUBORDER_MODEL"));
            if (getIntent().getExtras().containsKey("ADDRESS_TYPE")) {
                this.addressType = getIntent().getExtras().getInt("ADDRESS_TYPE");
            }
        }
        String title = getResources().getString(R.string.select_pickup_address_title);
        // The initial title has no count; a successful load replaces it with a title that includes
        // the number of addresses.
        setupAppToolbar(0,addressType == 110 ? getString(R.string.select_rto_address) : title,R.layout.layout_ab_white_toolbar);
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.pickupAddressLayout);
        toolbar.setVisibility(View.GONE);
        setProgressVisibility(View.VISIBLE);
        this.addressListView = (ListView) findViewById(R.id.pickupAddressList);

        this.addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("Meera","position clicked"+position);
                // the footer layout is added as a list header, so positions are shifted by one
                PickupAddressActivity.this.addressAdapter.setSelectedPosition(position - 1);
                PickupAddressActivity.this.addressAdapter.notifyDataSetChanged();
            }
        });

        // The header is added here, before loadPickupAddresses sets any adapter on the list view.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.add_address_footer, null);
        this.addNewAddressButton = (CustomTextView) this.footerView.findViewById(R.id.addNewAddress);
        this.addNewAddressButton.setOnClickListener(this);
        this.addressListView.addHeaderView(this.footerView);

        this.doneButton = (CustomFontButton) findViewById(R.id.addAddressDone);
        doneButton.setOnClickListener(this);

        CustomAppCompatImageView backButton = (CustomAppCompatImageView) findViewById(R.id.backButton);
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_dark));
        loadPickupAddresses();

    }


    @Override
    public void onSessionCleared() {

    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String, Object> eventParameters = new HashMap<>();
            eventParameters.put("PAGE_NAME", "PICKUP_ADDRESS_LIST");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            if (manager == null) {
                throw new NullPointerException();
            } else {
                AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
                event.eventProperties = eventParameters;
                event.forPlatforms(Platform.CLEVER_TAP);
                manager.trackEvent(event);
                pageName = "STORE_PICKUP_ADDRESS_LIST";
                pendingParams = new HashMap<>();
                // The pending error label is passed along and then cleared, and the page name
                // becomes the reporter's current action.
                analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
                AnalyticsErrorReporter.action = pageName;
                AnalyticsErrorReporter.label = null;
            }
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
