/*
 * Lets the user pick or add a buyer shipping address by swapping two fragments inside one screen.
 * onQuantityChanged acts as the switch, with code 210 for the address list and 211 for the form,
 * and sets the matching toolbar title. Back and finishActivity2 return from the form to the list
 * before closing the screen. Page views and the add-address click are sent to AppAnalyticsManager,
 * which must already be initialized or these calls throw a NullPointerException.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.ixneto.ShippingAddressRequestModel;

import app.core.bundle.UiUtils;
import app.callbacks.QuantityCallback;
import app.ui.listeners.BaseActivity;
import app.shop.core.ui.fragments.AddressFormFragment;
import app.store.ui.AddressSelectionFragment;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class BuyerAddressIxreRoActivity extends BaseActivity implements QuantityCallback {

    /**
     * Latest form instance, used to tell whether the form is currently on screen.
     */
    public AddressFormFragment addressFormFragment;
    /**
     * When non-null, the form is titled as an edit; it is cleared whenever the user leaves the
     * form.
     */
    public ShippingAddressRequestModel shippingAddressRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page view before the layout is set.
        onReturnFromBackground();
        this.shouldRestartOnReturn = true;
        setContentView(R.layout.activity_add_buyer_address);
        setupAppToolbar(0, getResources().getString(R.string.select_customer_address), R.layout.layout_ab_white_toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(2);
        }
        CustomAppCompatImageView customAppCompatImageView = findViewById(R.id.backButton);
        customAppCompatImageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_dark));
        // Starts on the address list; the second argument is not read.
        onQuantityChanged(210, 0);
    }

    // 210 shows the address selection, 211 the address form
    @Override
    public void onQuantityChanged(int quantity, int type) {
        switch (quantity) {
            case 211: {
                if (shippingAddressRequest != null) {
                    setToolbarTitle(getResources().getString(R.string.edit_customer_address));
                }
                else {
                    HashMap map = UiUtils.createMapOfPair("VIEW_TEXT", "ADD_CUSTOMER_ADDRESS");
                    // A missing analytics manager is logged and then causes a
                    // NullPointerException, so the add path needs the manager initialized.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager instance = AppAnalyticsManager.instance;
                    if (instance == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                    event.eventProperties = map;
                    event.addPlatform(Platform.CLEVER_TAP);
                    instance.trackEvent(event);
                    setToolbarTitle(getResources().getString(R.string.add_customer_address));
                }
                // Builds a new form each time and stores it, so isFragmentVisible checks the
                // instance just shown.
                showFragment(addressFormFragment = new AddressFormFragment(), false);
                break;
            }
            case 210: {
                showFragment(new AddressSelectionFragment(), false);
                setToolbarTitle(getResources().getString(R.string.select_customer_address));
                break;
            }
        }
    }

    @Override
    public void finishActivity2() {
        // From the form, this goes back to the list with the edit request cleared, so the next
        // form opens in add mode; from the list, it closes the screen.
        if (isFragmentVisible(addressFormFragment)) {
            shippingAddressRequest = null;
            onQuantityChanged(210, 0);
        }
        else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReturnFromBackground() {
        // Same null check as the form click: the event is sent only with an initialized manager,
        // otherwise a NullPointerException is thrown.
        HashMap map = UiUtils.createMapOfPair("PAGE_NAME", "CUSTOMER_ADDRESS_LIST");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager instance = AppAnalyticsManager.instance;
        if (instance == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
        event.eventProperties = map;
        event.addPlatform(Platform.CLEVER_TAP);
        instance.trackEvent(event);
    }


    @Override
    public void onBackPressed() {
        // Back works like finishActivity2 but clears the request after switching to the list.
        if (isFragmentVisible(addressFormFragment)) {
            onQuantityChanged(210, 0);
            shippingAddressRequest = null;
        }
        else {
            finish();
        }
    }



    @Override
    public void onSessionCleared() {

    }
}
