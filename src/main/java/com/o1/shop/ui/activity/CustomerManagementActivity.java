/*
 * Runs a customer screen of four fragment pages in a ViewPager2 with tabs, plus toolbar popups, a
 * floating options menu and a bottom sheet of call, WhatsApp, SMS and email actions for a tapped
 * contact or customer. Menu choices start multi-select flows across the contacts, customers and
 * lists pages; the flow in progress is held in multiSelectMode, and handleBackNavigation ends it.
 * The pages report their selection counts back through three callbacks, which share the selected
 * counts and hasActiveSelection to decide whether the action button or the hint label shows. Child
 * screens are started with startActivityForResult, and onActivityResult picks a follow-up step
 * from the request code. onCreate must run first, because the other methods use the views, popups
 * and fragment fields it assigns.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StoreCustomer;
import com.ixneto.contactgroups.StoreContactGroupModel;
import com.ixneto.database.StoreContact;

import it.sephiroth.android.library.tooltip.Tooltip;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CustomerSheetCallClickListener;
import app.ui.listeners.ContactSmsClickListener;
import app.ui.listeners.CreateContactClickListener;
import app.ui.listeners.CreateListClickListener;
import app.ui.listeners.CustomerActionClickListener;
import app.ui.listeners.CustomerManagementSheetCallback;
import app.ui.listeners.CustomerMenuItemListener;
import app.ui.listeners.CustomerOptionsMenuItemListener;
import app.ui.listeners.CustomerTabConfigurator;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.SearchBarToggleListener;
import app.ui.listeners.SendEmailClickListener;
import app.ui.listeners.WhatsAppChatClickListener;
import app.ui.adapter.ContactGroupAdapter;
import app.ui.adapter.ContactListAdapter;
import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.CustomerListFragment;
import app.store.ui.DroppedOffBuyersFragment;
import app.store.ui.StoreConsumerListsFragment;
import app.store.ui.StoreContactsFragment;
import app.callbacks.ActionMarker;
import app.util.AppConfig;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.BitmapFileUtils;
import app.util.ScreenActivityRoute;
import app.util.ShareHelper;
import app.util.TypefaceCache;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for every page it hosts: customer taps and counts from
 * CustomerListFragment, contact taps and counts from StoreContactsFragment, group taps and counts
 * from StoreConsumerListsFragment, and the ListHost link that onCreate sets on the lists fragment.
 */
public class CustomerManagementActivity extends PermissionActivity implements View.OnClickListener, CustomerListFragment.CustomerSelectionListener,
        StoreContactsFragment.StoreContactsListener, StoreConsumerListsFragment.ListListener, CustomerListFragment.CustomerListParentListener,
        ActionMarker, StoreConsumerListsFragment.ListHost {

    /** The customers screen, with the extras every BaseActivity screen expects. */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CustomerManagementActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Position of the contacts fragment, the first entry added to fragments in onCreate. It is the
     * page for unmatched routes and the page that the remove and create-list flows return to.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Must match the position of customersFragment in the fragments list, its second entry. Update
     * it together with the add order in onCreate.
     */
    private static final int TAB_POS_CUSTOMERS = 1;
    /**
     * Must match the position of contactGroupsFragment, the fourth entry in fragments. Routing in
     * onCreate and the delayed switch after request 508 both use it.
     */
    private static final int TAB_POS_CONTACT_LISTS = 3;
    /**
     * Set true by any of the three count callbacks once a count above zero arrives. While it is
     * true, a count that falls to zero brings the hint label back instead of hiding both views.
     */
    public boolean hasActiveSelection = false;
    /**
     * Set at the end of onCreate. onClick ignores taps on the toolbar icons while it is false.
     */
    public boolean isReady = false;
    /**
     * Counts finished close animations of the two option layouts in animateFloatingMenu. When it
     * reaches 2 it starts the backdrop fade and goes back to 0.
     */
    public int closeAnimationCount = 0;
    /**
     * True between onResume and onPause. It is one of the three flags that showOverlayTutorial
     * needs.
     */
    public boolean isResumed = false;
    /**
     * Cleared when a floating menu animation finishes; animateFloatingMenu itself never sets it to
     * true.
     */
    public boolean isAnimating = false;
    /**
     * Must already be true for showOverlayTutorial to build the tooltip; this class only reads it.
     */
    public boolean isOverlayReady = false;
    /**
     * Raised by onCustomersLoaded while the overlay preference is still false.
     */
    public boolean isOverlayPending = false;
    public ViewPager2 viewPager;
    /**
     * Zero means no selection flow. onSendBulkSmsSelected sets 111, onSendBulkEmailSelected sets
     * 151, onRemoveSelectedContacts sets 141, onCreateListClick sets 121, and the add-to-list
     * result of request 509 sets 131. handleBackNavigation resets it to 0.
     */
    public int multiSelectMode = 0; //stores the current multi-select mode
    public LinearLayout multiSelectLabelLayout;
    public CustomFontButton multiSelectActionButton;
    public CustomTextView multiSelectLabelText;
    public ImageView menuIcon;
    public ImageView shareIcon;
    public TabLayout tabLayout;
    /**
     * Latest count from each page: contacts through onSelectionCountChanged2, customers through
     * onSelectionCountChanged, groups through onSelectedCountChanged. Each callback checks the
     * other two counts before it shows the label again.
     */
    public long selectedContactCount = 0;
    public long selectedCustomerCount = 0;
    public long selectedGroupCount = 0;
    public MutableFragmentAdapter pagerAdapter;
    /**
     * Action rows inside the bottom sheet. They stay null when the layout has no bottom sheet
     * view, and then the tap handlers never reach them.
     */
    public RelativeLayout callLayout, whatsappLayout, smsLayout, emailLayout;
    /**
     * Made visible by the tutorial tooltip and again by showBottomSheet behind the expanded sheet.
     * Its click listener is set only by showOverlayTutorial.
     */
    public RelativeLayout overlayLayout;
    public View bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;
    public ShapeableImageView searchIcon;
    public PopupMenu sharePopupMenu, menuPopupMenu;
    public StoreContactsFragment contactsFragment;
    public CustomerListFragment customersFragment;
    public StoreConsumerListsFragment contactGroupsFragment;
    /**
     * The counter reaches 2 once both option layouts finish opening; it then resets and clears
     * isAnimating.
     */
    public int openAnimationCount = 0; //Counter to keep track of open animation
    /**
     * fragments and tabTitles are parallel lists: tabTitles entry i labels page i. onCreate fills
     * both in the same order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();
    public CustomTextView customerCountTextView;
    public Dialog loadingDialog;
    public CustomTextView sellerNameText, sellerContactDetailsText;
    /**
     * The group returned by the list management screen when request 509 ends with result code 505.
     * It is stored just before the add-to-list selection, mode 131, starts.
     */
    public StoreContactGroupModel selectedContactGroup;
    public FloatingActionButton createListOption, addContactOption;
    public LinearLayout createListLayout, addContactLayout;
    public FrameLayout floatingMenuParent;
    /**
     * Kept in a field so the overlay click listener in showOverlayTutorial can hide the tooltip it
     * showed.
     */
    public Tooltip.TooltipView tooltipOverlay;
    public FloatingActionButton optionsMenuButton;

    /**
     * Builds the whole screen in one pass: toolbar, bottom sheet, floating menu, popups, the four
     * pages and the tab mediator. It then picks the starting page from destinationScreenId or from
     * an intent extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_customer_management);
        // The search, share and menu icons are looked up in toolbar later in this method, so this
        // toolbar setup has to come before those lookups.
        setupAppToolbar(0, getResources().getString(R.string.settings_customer_header),
                R.layout.layout_customer_management_toolbar);
        customerManagementActivity = this;
        loadingDialog = AppUtils.createProgressDialog(this);

        //Tooltip overlay layout
        overlayLayout = findViewById(R.id.customer_management_overlay_layout);

        bottomSheetView = findViewById(R.id.contact_customer_bottom_sheet);

        // The bottom sheet is optional. When its view is missing, bottomSheetBehavior stays null,
        // the contact and customer tap handlers do nothing, and back navigation skips the sheet
        // check.
        if (bottomSheetView != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            // A peek height of 0 makes the collapsed sheet fully hidden, so collapsing it in
            // handleBackNavigation takes it off screen.
            bottomSheetBehavior.setPeekHeight(0);
            // The callback gets this activity so it can react to sheet state changes on the shared
            // fields.
            bottomSheetBehavior.setBottomSheetCallback(new CustomerManagementSheetCallback(this));
            sellerNameText = bottomSheetView.findViewById(R.id.sellerName);
            sellerContactDetailsText = bottomSheetView.findViewById(R.id.sellerContactDetails);
            callLayout = bottomSheetView.findViewById(R.id.callLayout);
            whatsappLayout = bottomSheetView.findViewById(R.id.whatsappLayout);
            smsLayout = bottomSheetView.findViewById(R.id.smsLayout);
            emailLayout = bottomSheetView.findViewById(R.id.emailLayout);
        }

        //Layout behind the floating action button menu
        floatingMenuParent = findViewById(R.id.customer_management_floating_menu_options_parent_layout);
        // The dimmed backdrop behind the floating menu gets the same kind of listener as the FAB
        // below, so a tap on either one goes through the same toggle logic.
        floatingMenuParent.setOnClickListener(new SearchBarToggleListener(this));

        //Floating Action Button
        optionsMenuButton = findViewById(R.id.customer_options_menu_floating_action_button);
        optionsMenuButton.setOnClickListener(new SearchBarToggleListener(this));
        optionsMenuButton.setVisibility(View.VISIBLE);

        //Add contact option layout
        addContactLayout = findViewById(R.id.customer_management_floating_menu_add_contact_layout);

        //Add contact option text view
        CustomTextView addContactText = findViewById(R.id.customer_management_floating_menu_add_contact_option_text);

        //Add contact option FAB
        addContactOption = findViewById(R.id.customer_management_floating_menu_add_contact_option);
        // Add-contact and create-list each have their own listener bound to this activity.
        // onMenuOptionSelected holds the matching actions for titles chosen from menus.
        addContactOption.setOnClickListener(new CreateContactClickListener(this));

        FrameLayout.LayoutParams addContactParams = (FrameLayout.LayoutParams) addContactLayout.getLayoutParams();

        //Create list option layout
        createListLayout = findViewById(R.id.customer_management_floating_menu_create_list_layout);

        //Create list option Text View
        CustomTextView createListText = findViewById(R.id.customer_management_floating_menu_create_list_option_text);

        //Create list option FAB
        createListOption = findViewById(R.id.customer_management_floating_menu_create_list_option);
        createListOption.setOnClickListener(new CreateListClickListener(this));

        FrameLayout.LayoutParams createListParams = (FrameLayout.LayoutParams) createListLayout.getLayoutParams();

        //Label for performing action when at least one contact is selected in multi-select mode
        multiSelectLabelText = findViewById(R.id.multi_select_action_label_text);

        //Perform action when at least one contact is selected in multi-select mode
        multiSelectActionButton = findViewById(R.id.customer_multi_select_action_button);
        // The action button runs the current flow's action, chosen from multiSelectMode and the
        // selections, through CustomerActionClickListener.
        multiSelectActionButton.setOnClickListener(new CustomerActionClickListener(this));

        //Layout for multi select label
        multiSelectLabelLayout = findViewById(R.id.customer_multi_select_action_label_layout);

        //The main viewPager
        viewPager = findViewById(R.id.customer_management_viewpager);

        //TextView to show the number of customers
        customerCountTextView = findViewById(R.id.customer_count_textview);

        //The tabLayout to switch between customer tabs
        tabLayout = findViewById(R.id.customer_tabs_layout);

        searchIcon = toolbar.findViewById(R.id.search_customer);
        searchIcon.setOnClickListener(this);

        shareIcon = toolbar.findViewById(R.id.customer_share_icon);
        shareIcon.setOnClickListener(this);

        menuIcon = toolbar.findViewById(R.id.customer_menu_icon);
        menuIcon.setOnClickListener(this);

        // Both popups are built once here, anchored to their toolbar icons, and reused each time
        // onClick shows them.
        sharePopupMenu = new PopupMenu(this, shareIcon);
        sharePopupMenu.getMenuInflater().inflate(R.menu.customer_management_share_menu, sharePopupMenu.getMenu());
        sharePopupMenu.setOnMenuItemClickListener(new CustomerMenuItemListener(this));

        menuPopupMenu = new PopupMenu(this, menuIcon);
        menuPopupMenu.getMenuInflater().inflate(R.menu.customer_item_options_menu_saas, menuPopupMenu.getMenu());
        // The options menu items go to CustomerOptionsMenuItemListener; the share menu items go to
        // CustomerMenuItemListener.
        menuPopupMenu.setOnMenuItemClickListener(new CustomerOptionsMenuItemListener(this));

        // The add order below (contacts, customers, the third fragment, then lists) fixes the page
        // indexes that DEFAULT_TAB_INDEX, TAB_POS_CUSTOMERS and TAB_POS_CONTACT_LISTS rely on.
        // Three of the fragments are kept in fields so result handling and selection flows can
        // reach them directly.
        contactsFragment = new StoreContactsFragment();
        customersFragment = new CustomerListFragment();
        contactGroupsFragment = new StoreConsumerListsFragment();
        fragments.add(contactsFragment);
        fragments.add(customersFragment);
        fragments.add(new DroppedOffBuyersFragment());
        fragments.add(contactGroupsFragment);

        // Titles are added in the same order as fragments above, so the title at index i labels
        // page i.
        tabTitles.add(getString(R.string.contacts));
        tabTitles.add(getString(R.string.buyers));
        tabTitles.add(getString(R.string.text_title_abandoners_tab));
        tabTitles.add(getString(R.string.contact_lists));

        pagerAdapter = new MutableFragmentAdapter(this, fragments);

        // Set before the adapter is attached, so the lists fragment can already call back into
        // this activity through ListHost when its page is created.
        contactGroupsFragment.host = this;

        //Hide the customer count textview
        customerCountTextView.setVisibility(View.GONE);

        //Show tabs
        tabLayout.setVisibility(View.VISIBLE);

        // A limit of 2 keeps every page within two positions of the current one alive. From page 1
        // all four pages stay created; from page 0 the lists page at index 3 does not.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(pagerAdapter);

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new CustomerTabConfigurator(this));

        // attach has to come after setAdapter, because TabLayoutMediator throws if the ViewPager2
        // has no adapter when it is attached.
        tabLayoutMediator.attach();

        isReady = true;

        // A destinationScreenId of -1 means no routed destination. In that case the optional
        // intent_param_tab_id extra, default 0, picks the page directly. A routed id 122 selects
        // page 1 and 136 selects page 0. Ids 139 and 140 select page 3 when the adapter reports
        // more than one page and the lists fragment exists, otherwise page 0. Any other id selects
        // page 0.
        if (destinationScreenId != -1) {
            ViewPager2 viewPager2 = viewPager;
            int maxTabIndex = pagerAdapter.getItemCount();
            int destinationScreenId = this.destinationScreenId;
            ScreenActivityRoute screenActivityRoute = ScreenActivityRoute.STORE_CUSTOMERS_TAB;
            // Starts at the customers page. Only the 139 and 140 branches can leave it there, when
            // contactsFragment is null.
            int currentPage = TAB_POS_CUSTOMERS;
            if (destinationScreenId == 122) {
                if (customersFragment != null) {
                    currentPage = TAB_POS_CUSTOMERS;
                } else {
                    currentPage = DEFAULT_TAB_INDEX;
                }
            } else {
                ScreenActivityRoute screenActivityRoute2 = ScreenActivityRoute.STORE_CONTACTS_TAB;
                if (destinationScreenId == 136) {
                    currentPage = DEFAULT_TAB_INDEX;
                } else {
                    ScreenActivityRoute screenActivityRoute3 = ScreenActivityRoute.STORE_CRM_LISTS_TAB;
                    if (destinationScreenId == 139) {
                        // maxTabIndex holds the adapter's item count, so this guard asks for at
                        // least two pages before it jumps to page 3.
                        if (maxTabIndex <= TAB_POS_CUSTOMERS || contactGroupsFragment == null) {
                            currentPage = DEFAULT_TAB_INDEX;
                        } else if (contactsFragment != null) {
                            currentPage = TAB_POS_CONTACT_LISTS;
                        }
                    } else {
                        ScreenActivityRoute screenActivityRoute4 = ScreenActivityRoute.EDIT_CRM_LIST;
                        if (destinationScreenId != 140) {
                            currentPage = DEFAULT_TAB_INDEX;
                        } else if (maxTabIndex <= TAB_POS_CUSTOMERS || contactGroupsFragment == null) {
                            currentPage = DEFAULT_TAB_INDEX;
                        } else if (contactsFragment != null) {
                            currentPage = TAB_POS_CONTACT_LISTS;
                        }
                    }
                }
            }
            viewPager2.setCurrentItem(currentPage);
        } else if (getIntent().hasExtra("intent_param_tab_id")) {
            // The extra's value goes straight to setCurrentItem; page 0 is used when the extra has
            // no int value.
            viewPager.setCurrentItem(getIntent().getIntExtra("intent_param_tab_id", DEFAULT_TAB_INDEX));
        }
    }

    @Override
    public void onPause() {
        // Only the options popup is dismissed on pause; the share popup is not touched here.
        super.onPause();
        isResumed = false;
        menuPopupMenu.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The FAB is shown again on each resume, which undoes the flows that hid it before
        // starting a child screen.
        optionsMenuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same layered unwinding as finishActivity2.
        handleBackNavigation();
    }

    @Override
    public void onClick(View v) {
        // Each toolbar tap is ignored until isReady. A view id not listed here falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.search_customer:
                if (isReady) {
                    onClickSearchIcon();
                }
                break;
            case R.id.customer_share_icon:
                if (isReady) {
                    //Open the sharePopupMenu
                    sharePopupMenu.show();
                }
                break;
            case R.id.customer_menu_icon:
                if (isReady) {
                    //Open the menuPopupMenu
                    menuPopupMenu.show();
                }
                break;
        }
    }

    @Override
    public void onPermissionResult(int permission, boolean isAllowed) {
        // 13 is the same code that onImportContactClick passes to requestPermissionsCompat. When
        // it is granted, the import screen starts with request code 507, just as when the
        // permission was already held.
        if (permission == 13) {
            if (isAllowed) {
                trackUserAction("IMPORT_CONTACTS_ACTION");
                startActivityForResult(ImportStoreContactsActivity.createIntent(this, true), 507);
            } else {
                showErrorToast("Could not import contacts.");
            }
        }
    }

    @Override
    public void finishActivity2() {
        handleBackNavigation();
    }

    /**
     * Unwinds one layer per call. An expanded bottom sheet is collapsed first. Otherwise an active
     * selection flow is cancelled on all three pages and the toolbar icons, FAB and labels come
     * back. Only when neither applies does the activity finish. For example, with the sheet open
     * during a selection, the first back closes the sheet, the second ends the selection and the
     * third finishes.
     */
    public final void handleBackNavigation() {

        if (bottomSheetBehavior != null &&
                bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            //Close bottomSheet
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (multiSelectMode != 0) {
            if (customersFragment != null) {
                customersFragment.exitSelectionMode();
            }
            if (contactsFragment != null) {
                contactsFragment.exitMultiSelect();
            }
            if (contactGroupsFragment != null) {
                // The lists adapter may not exist yet; its selection is switched off only when it
                // does, but closeSelectionMode runs either way.
                ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
                if (contactGroupAdapter != null) {
                    contactGroupAdapter.setSelectionMode(false);
                    contactGroupsFragment.multiSelect = false;
                    contactGroupsFragment.bottomLayout.setVisibility(View.GONE);
                }
                contactGroupsFragment.closeSelectionMode();
            }
            // Resetting to 0 makes the next back press finish the activity, unless a sheet or flow
            // is started again.
            multiSelectMode = 0;
            multiSelectActionButton.setVisibility(View.GONE);
            multiSelectLabelLayout.setVisibility(View.GONE);
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Starts bulk SMS selection. Customers enter selection with 600 and contacts with 500, and the
     * lists adapter turns on its checkboxes. If contacts refuse selection while their page is
     * current, the pager moves to customers: page 0 with a false return gives page 1, while page 2
     * stays 2.
     */
    private void onSendBulkSmsSelected() {
        trackUserAction("SHARE_SMS");
        int currentPosition2 = viewPager.getCurrentItem();
        if (customersFragment != null) {
            customersFragment.enterSelectionMode(600);
        }
        if (contactsFragment != null && !contactsFragment.enterMultiSelect(500)) {
            if (currentPosition2 == DEFAULT_TAB_INDEX) {
                currentPosition2 = TAB_POS_CUSTOMERS;
            }
        }
        if (contactGroupsFragment != null) {
            ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
            if (contactGroupAdapter != null) {
                contactGroupAdapter.setSelectionMode(true);
                contactGroupsFragment.multiSelect = true;
                // INVISIBLE rather than GONE keeps the space of the lists page's bottom layout
                // reserved while selecting.
                contactGroupsFragment.bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
        viewPager.setCurrentItem(currentPosition2);
        //Set the multi select mode
        multiSelectMode = 111;
        //Update multi select labels
        multiSelectActionButton.setText(getResources().getString(R.string.customers_multi_select_action_text_share));
        // Each flow shows the label first. The count callbacks swap it for the action button once
        // something is selected.
        multiSelectLabelText.setText(getResources().getString(R.string.customers_multi_select_action_text_before_share));
        //Show multi select label
        multiSelectLabelLayout.setVisibility(View.VISIBLE);
        //Hide the floating options menu button
        optionsMenuButton.setVisibility(View.GONE);
        //Disable share icon
        shareIcon.setVisibility(View.INVISIBLE);
        menuIcon.setVisibility(View.GONE);
    }

    /**
     * Same steps as onSendBulkSmsSelected; only the tracked action and the mode, 151, differ.
     */
    private void onSendBulkEmailSelected() {
        trackUserAction("SHARE_EMAIL");
        int currentPosition1 = viewPager.getCurrentItem();
        if (customersFragment != null) {
            customersFragment.enterSelectionMode(600);
        }
        if (contactsFragment != null && !contactsFragment.enterMultiSelect(500)) {
            if(currentPosition1 == DEFAULT_TAB_INDEX )currentPosition1 = TAB_POS_CUSTOMERS;
        }
        if (contactGroupsFragment != null) {
            ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
            if (contactGroupAdapter != null) {
                contactGroupAdapter.setSelectionMode(true);
                contactGroupsFragment.multiSelect = true;
                contactGroupsFragment.bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
        viewPager.setCurrentItem(currentPosition1);

        multiSelectMode = 151;
        //set button text
        multiSelectActionButton.setText(getResources().getString(R.string.customers_multi_select_action_text_share));
        multiSelectLabelText.setText(getResources().getString(R.string.customers_multi_select_action_text_before_share));
        multiSelectLabelLayout.setVisibility(View.VISIBLE);
        //Disable add contact option
        optionsMenuButton.setVisibility(View.GONE);
        //Disable share icon
        shareIcon.setVisibility(View.INVISIBLE);
        menuIcon.setVisibility(View.GONE);
    }

    /**
     * Only the contacts page takes part in this flow. If enterMultiSelect(501) refuses, the pager
     * goes back to contacts, an error toast shows and multiSelectMode stays unchanged. A null
     * contactsFragment counts as allowed.
     */
    private void onRemoveSelectedContacts(boolean isSearchFlow) {
        boolean canAllowMultiSelect = true;
        if (contactsFragment != null) {
            canAllowMultiSelect = contactsFragment.enterMultiSelect(501);
        }
        if (!canAllowMultiSelect) {
            if (viewPager.getCurrentItem() != DEFAULT_TAB_INDEX) {
                viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
            }
            showErrorToast("No contacts found");
            return;
        }
        multiSelectMode = 141;
        // Starting text. In mode 141, onSelectionCountChanged2 rewrites it as the count changes.
        multiSelectActionButton.setText("Remove selected contact(1)");
        multiSelectLabelText.setText("Select at least one contact to remove");
        multiSelectLabelLayout.setVisibility(View.VISIBLE);
        //Disable share icon
        shareIcon.setVisibility(View.INVISIBLE);
        menuIcon.setVisibility(View.GONE);
        //Disable add contact option
        if (!isSearchFlow) {
            animateFloatingMenu(View.GONE);
        }
        optionsMenuButton.setVisibility(View.GONE);
        //Make sure the user is on the contacts tab
        if (viewPager.getCurrentItem() != DEFAULT_TAB_INDEX)
            viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
    }

    //Performs the action of the menu option with the given title
    public static void onMenuOptionSelected(CustomerManagementActivity activity, String optionTitle, boolean isSearchFlow) {
        // Compares the title with string resources, ignoring case, in a fixed order, and runs the
        // first match. A title that matches none does nothing, and optionTitle must not be null.
        // Being static, it lets listeners holding the activity reach its private flow methods.
        if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.create_contact_text_string))) {
            activity.onCreateContactClick(isSearchFlow);
        } else if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.get_from_phonebook_text_string))) {
            activity.onImportContactClick(isSearchFlow);
        } else if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.email_text_string))) {
            activity.onSendBulkEmailSelected();
        } else if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.sms_text_string))) {
            activity.onSendBulkSmsSelected();
        } else if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.create_list_menu_option_title))) {
            activity.onCreateListClick(isSearchFlow);
        } else if (optionTitle.equalsIgnoreCase(activity.getResources().getString(R.string.remove_contact))) {
            activity.onRemoveSelectedContacts(isSearchFlow);
        }
    }

    @Override
    public void onGroupClicked(int last_known_position, StoreContactGroupModel model) {
        // Opens the list management screen with request code 509. onActivityResult then either
        // reloads the groups or starts the add-to-list selection.
        startActivityForResult(StoreCRMListManagementActivity.createIntent(this, model, false), 509);
    }

    /**
     * Records the groups count and updates the action button and label. Example with
     * hasActiveSelection true and the other two counts at 0: a count of 2 shows the button, then a
     * count of 0 hides it and shows the label. If contacts still had 1 selected, a drop to 0 here
     * changes neither view.
     */
    @Override
    public void onSelectedCountChanged(long selectedSize) {
        selectedGroupCount = selectedSize;
        if (selectedSize > 0) {
            hasActiveSelection = true;
            multiSelectLabelLayout.setVisibility(View.GONE);
            multiSelectActionButton.setVisibility(View.VISIBLE);
        } else {
            // Hide action buttons
            if (!hasActiveSelection) {
                multiSelectLabelLayout.setVisibility(View.GONE);
                multiSelectActionButton.setVisibility(View.GONE);
            } else if (selectedContactCount == 0 &&
                    selectedCustomerCount == 0) {
                multiSelectLabelLayout.setVisibility(View.VISIBLE);
                multiSelectActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the contacts count. It also rewrites the button text in mode 141, then applies the
     * same show and hide rules as the other two count callbacks, checking the customers and groups
     * counts.
     */
    @Override
    public void onSelectionCountChanged2(long selectedSize) {
        selectedContactCount = selectedSize;
        if (multiSelectMode == 141) {
            String buttonText;
            // Example: a count of 3 gives "Remove selected contacts(3)", and a count of 1 or less
            // gives the singular text with (1).
            if (selectedSize > 1)
                buttonText = "Remove selected contacts(" + selectedContactCount + ")";
            else
                buttonText = "Remove selected contact(1)";
            multiSelectActionButton.setText(buttonText);
        }
        if (selectedSize > 0) {
            hasActiveSelection = true;
            multiSelectLabelLayout.setVisibility(View.GONE);
            multiSelectActionButton.setVisibility(View.VISIBLE);
        } else {
            // Hide action buttons
            if (!hasActiveSelection) {
                multiSelectLabelLayout.setVisibility(View.GONE);
                multiSelectActionButton.setVisibility(View.GONE);
            } else if (selectedCustomerCount == 0 && selectedGroupCount == 0) {
                multiSelectLabelLayout.setVisibility(View.VISIBLE);
                multiSelectActionButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the customers count. The show and hide logic matches the other two callbacks and
     * checks the contacts and groups counts before showing the label again.
     */
    @Override
    public void onSelectionCountChanged(long selectedSize) {
        selectedCustomerCount = selectedSize;
        if (selectedSize > 0) {
            hasActiveSelection = true;
            multiSelectLabelLayout.setVisibility(View.GONE);
            multiSelectActionButton.setVisibility(View.VISIBLE);
        } else {
            // Hide action buttons
            if (!hasActiveSelection) {
                multiSelectLabelLayout.setVisibility(View.GONE);
                multiSelectActionButton.setVisibility(View.GONE);
            } else if (selectedContactCount == 0 &&
                    selectedGroupCount == 0) {
                multiSelectLabelLayout.setVisibility(View.VISIBLE);
                multiSelectActionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSessionCleared() {

    }

    /**
     * Sets the pending flag only when the tutorial has not been recorded yet. showOverlayTutorial
     * still needs isOverlayReady and isResumed before it shows anything.
     */
    @Override
    public void onCustomersLoaded() {
        if (!AppPreferences.getSuperPreferencesInstance(this).preferences.getBoolean("overlay_customer_management", false)) {
            isOverlayPending = true;
        }
        showOverlayTutorial();
    }

    @Override
    public void onReturnFromBackground() {

    }

    /**
     * Picks a follow-up step from requestCode after the superclass call; request codes with no
     * branch here are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 505) {
            // 505 is the code used when starting AddStoreContactActivity. The toolbar icons and
            // FAB that the menu flows hid come back whatever the result.
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK) {
                //Save shared preference to indicate that user has imported
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "have_contacts_been_imported", true);
                if (contactsFragment != null) {
                    // The contacts fragment takes in the returned data itself, using the request
                    // code to tell an added contact from an import.
                    contactsFragment.handleContactResult(requestCode, data);
                    //Show the contacts tab
                    if (viewPager.getCurrentItem() != DEFAULT_TAB_INDEX) {
                        // The switch back to contacts is posted 800 ms later on a Handler for the
                        // main thread, where onActivityResult runs. Nothing is posted when page 0
                        // is already current.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
                            }
                        }, 800L);
                    }
                }
            }
        } else if (requestCode == 507) {
            // 507 is the code used when starting ImportStoreContactsActivity, both from
            // onImportContactClick and after a permission grant. Its handling matches the 505
            // branch.
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK) {
                //Save shared preference to indicate that user has imported
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "have_contacts_been_imported", true);
                if (contactsFragment != null) {
                    contactsFragment.handleContactResult(requestCode, data);
                    //Show the contacts tab
                    if (viewPager.getCurrentItem() != DEFAULT_TAB_INDEX) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
                            }
                        }, 800L);
                    }
                }
            }
        } else if (requestCode == 300) {
            // For request 300 the reply bundle decides what follows. An SMS bundle with failed
            // contacts leads to the failure dialog with an image file, and an email bundle leads
            // to the dialog without one.
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            // Bundle for error list of customer for sending SMS.
            if (resultCode == RESULT_OK && data != null) {
                if (data.hasExtra("customer_sms_success_back_bundle")) {
                    Bundle bundle = data.getBundleExtra("customer_sms_success_back_bundle");
                    if (bundle != null) {
                        // Parcels.unwrap rebuilds the list of contacts that failed from the
                        // bundle's parcelable wrapper.
                        List<StoreContact> list = Parcels.unwrap(bundle.getParcelable("sms_error_store_contact_list"));
                        String messageSentWithImage = bundle.getString("sms_error_image_selected");
                        if (list != null && list.size() > 0) {
                            try {
                                String internalAction = getResources().getString(
                                        R.string.store_customer_share_failed_send_email_text);
                                // The image named in the bundle is opened from app-private storage
                                // with openFileInput, decoded and saved again as a JPEG file. Any
                                // failure, such as a missing file, is recorded with
                                // FirebaseCrashlytics, and then no dialog is shown.
                                Bitmap savedImageCache = BitmapFactory.decodeStream(openFileInput(messageSentWithImage));
                                File fileToShare = BitmapFileUtils.saveBitmap("crm-flow-email-share",
                                        savedImageCache, AppConfig.appName, Bitmap.CompressFormat.JPEG);
                                // A non-null file makes the dialog's right button send email with
                                // the image attached.
                                showShareFailedDialog(list, internalAction, fileToShare);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                } else if (data.hasExtra("customer_email_success_back_bundle")) {
                    Bundle bundle = data.getBundleExtra("customer_email_success_back_bundle");
                    if (bundle != null) {
                        List<StoreContact> list = Parcels.unwrap(bundle.getParcelable("email_error_store_contact_list"));
                        if (list != null && list.size() > 0) {
                            // A null file makes the dialog's right button open the SMS composer
                            // for these contacts.
                            showShareFailedDialog(list,
                                    getResources().getString(R.string.store_customer_share_failed_send_email_text),
                                    null);
                        }
                    }
                }
            }
        } else if (requestCode == 508) {
            // Adds the returned group to the end of the lists adapter, creating and attaching an
            // adapter when none exists yet. It then moves to the lists page after 800 ms.
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && contactGroupsFragment != null) {
                    StoreContactGroupModel addedGroup = Parcels.unwrap(bundle.getParcelable("new_store_contact_group"));
                    // The adapter update runs only while the fragment has a host activity; the
                    // delayed page switch below runs in either case.
                    if (contactGroupsFragment.getHostActivity() != null) {
                        contactGroupsFragment.recyclerView.setVisibility(View.VISIBLE);
                        if (contactGroupsFragment.contactAdapter != null) {
                            contactGroupsFragment.emptyText.setVisibility(View.GONE);
                            ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
                            contactGroupAdapter.groups.add(addedGroup);
                            // The position is the new last index. For example, 3 groups become 4
                            // and position 3 is reported as inserted.
                            contactGroupAdapter.notifyItemInserted(contactGroupAdapter.groups.size() - 1);
                        } else {
                            ArrayList<StoreContactGroupModel> contactGroups = new ArrayList<>();
                            contactGroups.add(addedGroup);
                            contactGroupsFragment.contactAdapter = new ContactGroupAdapter(
                                    contactGroupsFragment.getHostActivity(), contactGroups, contactGroupsFragment);
                            contactGroupsFragment.recyclerView.setAdapter(contactGroupsFragment.contactAdapter);
                        }
                    }
                    if (viewPager.getCurrentItem() != TAB_POS_CONTACT_LISTS) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(TAB_POS_CONTACT_LISTS);
                            }
                        }, 800L);
                    }
                }
            }
        }  else if (requestCode == 509) {
            // Result of the screen opened by onGroupClicked. The icons are restored first whatever
            // the result.
            shareIcon.setVisibility(View.VISIBLE);
            optionsMenuButton.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.VISIBLE);
            if (resultCode == Activity.RESULT_OK) {
                // A plain OK with IS_CRM_LIST_UPDATED true reloads the groups. OK without that
                // flag changes nothing beyond the restored icons.
                if (data != null && data.hasExtra("IS_CRM_LIST_UPDATED") &&
                        data.getBooleanExtra("IS_CRM_LIST_UPDATED", false)) {
                    if (contactGroupsFragment != null && contactGroupsFragment.getHostActivity() != null) {
                        contactGroupsFragment.fetchContactGroups();
                    }
                }
            } else if (resultCode == 505 && data != null && data.getExtras() != null &&
                    customersFragment != null) {
                // Result code 505 from the list screen starts the add-to-list selection. The
                // returned group is kept for the action button's handler, and customers enter
                // selection with 601.
                selectedContactGroup =
                        (StoreContactGroupModel) UiUtils.getParcelableExtraValue(data, "new_store_contact_group");
                customersFragment.enterSelectionMode(601);
                int currentPosition = viewPager.getCurrentItem();
                // If contacts refuse selection while the current page is contacts or lists, the
                // pager moves to customers; page 2 stays 2.
                boolean canAllowMultiSelect = contactsFragment.enterMultiSelect(500);
                if (!canAllowMultiSelect) {
                    if (currentPosition == DEFAULT_TAB_INDEX || currentPosition == TAB_POS_CONTACT_LISTS) {
                        currentPosition = TAB_POS_CUSTOMERS;
                    }
                }
                if (contactGroupsFragment != null) {
                    ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
                    if (contactGroupAdapter != null) {
                        // The lists page hides its checkboxes and marks selection closed, so
                        // groups cannot be picked while contacts are added to a list.
                        contactGroupAdapter.hideCheckboxes = true;
                        contactGroupAdapter.notifyDataSetChanged();
                        contactGroupsFragment.selectionClosed = true;
                        contactGroupsFragment.bottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
                viewPager.setCurrentItem(currentPosition);
                //Set the multi select mode
                multiSelectMode = 131;
                //Update multi select labels
                multiSelectActionButton.setText(getResources().getString(R.string.customers_multi_select_action_text_add_consumers_to_list));
                // This flow and the create-list flow share the same label; they differ only in the
                // action button text.
                multiSelectLabelText.setText(getResources().getString(R.string.customers_multi_select_action_text_before_list));
                //Show multi select label
                multiSelectLabelLayout.setVisibility(View.VISIBLE);
                //Disable share icon
                shareIcon.setVisibility(View.INVISIBLE);
                menuIcon.setVisibility(View.GONE);
                //Disable add contact option
                optionsMenuButton.setVisibility(View.GONE);
            }
        } else if (requestCode == 506) {
            // Replaces the contact at the fragment's selectedIndex with the first returned contact
            // and redraws that row. selectedIndex must be a valid position when this arrives, and
            // it is reset to -1 afterwards.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (contactsFragment != null && contactsFragment.contactsAdapter != null) {
                    List<StoreContact> updatedContacts =
                            (List<StoreContact>) UiUtils.getParcelableExtraValue(data, "updated_customer_contact_model");
                    if (updatedContacts != null && contactsFragment.getHostActivity() != null && updatedContacts.size() > 0) {
                        ContactListAdapter contactsAdapter = contactsFragment.contactsAdapter;
                        int position = contactsFragment.selectedIndex;
                        contactsAdapter.contacts.set(position, updatedContacts.get(0));
                        contactsAdapter.notifyItemChanged(position);
                        contactsFragment.selectedIndex = -1;
                    }
                }
            }
        } else if (requestCode == 504) {
            // The search screen (request 504) replies with an action string naming the next
            // screen: "505" starts add contact and "507" starts import, each with that request
            // code.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String action = data.getAction();
                if (action.equalsIgnoreCase(String.valueOf(505))) {
                    startActivityForResult(AddStoreContactActivity.createIntent(this, null), 505);
                } else if (action.equalsIgnoreCase(String.valueOf(507))) {
                    startActivityForResult(ImportStoreContactsActivity.createIntent(this, true), 507);
                }
            }
        }
    }

    /**
     * Fills the bottom sheet for a tapped contact and opens it. Phone-based rows show only when a
     * first phone number exists and the email row only when a first email exists. The details text
     * joins them as "phone | email".
     */
    @Override
    public void onStoreContactClicked(StoreContact contact) {
        if (contact != null && bottomSheetBehavior != null) {
            // Null and empty both count as missing, which gives the flags 0 or 1.
            int hasEmail = contact.getFirstEmailId() == null ||
                    contact.getFirstEmailId().equalsIgnoreCase("") ? 0 : 1;

            int hasPhone = contact.getFirstPhoneNumber() == null ||
                    contact.getFirstPhoneNumber().equalsIgnoreCase("") ? 0 : 1;

            StringBuilder contactDetails = new StringBuilder();
            if (hasPhone != 0) {
                //Show phone layouts
                whatsappLayout.setVisibility(View.VISIBLE);
                smsLayout.setVisibility(View.VISIBLE);
                callLayout.setVisibility(View.VISIBLE);
                contactDetails.append(contact.getFirstPhoneNumber());
            } else {
                //Hide phone layouts
                whatsappLayout.setVisibility(View.GONE);
                smsLayout.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
            }
            if(hasEmail != 0) {
                //Show email layout
                emailLayout.setVisibility(View.VISIBLE);
                // The separator is added only when a phone number is already in the text, so an
                // email-only contact shows just the email.
                if(contactDetails.toString().isEmpty()) {
                    contactDetails.append(contact.getFirstEmailId());
                } else {
                    contactDetails.append(" | ").append(contact.getFirstEmailId());
                }
            } else {
                //Hide email layout
                emailLayout.setVisibility(View.GONE);
            }
            sellerNameText.setText(contact.getContactName());
            sellerContactDetailsText.setText(contactDetails.toString());
            UxCamTracker.occludeSensitiveViews(sellerContactDetailsText);

            // showBottomSheet rebinds the call and WhatsApp listeners each time, so the last call
            // wins. Phone and email opens the sheet with the phone. Phone only does the same.
            // Email only opens it with "". With neither, it is opened with the phone value and
            // then again with "".
            if (hasPhone != 0 && hasEmail != 0) {
                //Show bottom sheet for phone call
                showBottomSheet(contact.getFirstPhoneNumber());

            } else if (hasEmail == 0) {
                //Show bottom sheet for phone call
                showBottomSheet(contact.getFirstPhoneNumber());
            }

            if (hasPhone == 0) {
                //Show bottom sheet with empty phone number
                showBottomSheet("");
            }

            // The SMS and email rows get new listeners bound to this contact only when the
            // matching detail exists.
            if (hasPhone != 0) {
                //Set smsLayout listener
                smsLayout.setOnClickListener(new ContactSmsClickListener(this, contact));
            }
            if(hasEmail != 0) {
                emailLayout.setOnClickListener(new SendEmailClickListener(this, contact));
            }

        }
    }

    /**
     * Shows the tutorial tooltip once. It needs isOverlayPending, isOverlayReady and isResumed all
     * true, and the overlay preference still false. The preference is saved as true before
     * showing, so later calls only make the FAB visible.
     */
    public final void showOverlayTutorial() {
        if (isOverlayPending && isOverlayReady && isResumed) {
            //Check if we have shown the overlayLayout to this merchant
            boolean isToolTipDismissed = AppPreferences.getSuperPreferencesInstance(this).preferences
                    .getBoolean("overlay_customer_management", false);
            // The flag is checked again here because onCustomersLoaded may have set
            // isOverlayPending before an earlier call saved the preference.
            if (!isToolTipDismissed) {
                //Build the tooltip
                Tooltip.Builder tipBuilder = new Tooltip.Builder(101);
                // Anchored above the FAB; 101 is the tooltip's id in the tooltip library.
                tipBuilder.anchor(optionsMenuButton, Tooltip.Gravity.TOP);
                // No touch closes the tooltip; the overlay click below hides it.
                tipBuilder.closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, -1L);
                // The tooltip becomes active 800 ms after creation and is shown 300 ms after it is
                // asked to show.
                tipBuilder.activateDelay(800L);
                tipBuilder.showDelay(300L);
                tipBuilder.withArrow(true);
                tipBuilder.withStyleId(R.style.ToolTipLayoutCustomStyle);
                Tooltip.AnimationBuilder tipAnimation = Tooltip.AnimationBuilder.DEFAULT;
                tipBuilder.floatingAnimation(tipAnimation);
                String instructionText = getString(R.string.customer_management_overlay_instruction_text);
                tipBuilder.text(instructionText);
                // Width is capped at 800 pixels, and withOverlay adds the library's own highlight
                // overlay.
                tipBuilder.maxWidth(800);
                tipBuilder.withOverlay(true);
                Typeface typeface = TypefaceCache.getTypeface("fonts/Roboto-Regular.ttf", this);
                tipBuilder.typeface(typeface);
                tipBuilder.build();
                Tooltip.TooltipView tooltipView = Tooltip.make(this, tipBuilder);
                tooltipOverlay = tooltipView;
                tooltipView.setTextColor(ContextCompat.getColor(this, R.color.theme_primary));

                //Save isToolTipDismissed as true
                overlayLayout.setVisibility(View.VISIBLE);
                // Saved before show, so the tooltip is not built again even if the activity is
                // recreated before the user dismisses it.
                UiUtils.saveBooleanPreference(AppPreferences.getSuperPreferencesInstance(this).preferences,
                        "overlay_customer_management", true);
                tooltipOverlay.show();
                //Set on click listener for overlayLayout layout
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Dismiss and hide the overlay view
                        tooltipOverlay.hide();
                        // Only a tap on the overlay layout closes the tooltip, since its close
                        // policy ignores touches.
                        overlayLayout.setVisibility(View.GONE);
                        UiUtils.saveBooleanPreference(AppPreferences.getSuperPreferencesInstance(CustomerManagementActivity.this)
                                .preferences, "overlay_customer_management", true);
                    }
                });
            } else {
                // Reached once the tutorial has already been recorded, so the FAB becomes visible
                // again.
                optionsMenuButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the bottom sheet for a tapped customer and always opens it with the customer's phone
     * value, null or empty included. Only the email row's visibility is set here.
     */
    @Override
    public void onCustomerSelected(StoreCustomer customer) {
        if (customer != null && bottomSheetBehavior != null) {
            int hasEmail = customer.getCustomerEmail() == null ||
                    customer.getCustomerEmail().equalsIgnoreCase("") ? 0 : 1;
            StringBuilder contactDetails = new StringBuilder();
            // The phone is added to the details text only when it is non-null and non-empty.
            if(customer.getCustomerPhone() != null && !customer.getCustomerPhone().equalsIgnoreCase("")) {
                contactDetails.append(customer.getCustomerPhone());
            }
            if(hasEmail != 0) {
                //Show email layout
                emailLayout.setVisibility(View.VISIBLE);
                if (contactDetails.length() == 0) {
                    contactDetails.append(customer.getCustomerEmail());
                } else {
                    contactDetails.append(" | ").append(customer.getCustomerEmail());
                }
            } else {
                //Hide email layout
                emailLayout.setVisibility(View.GONE);
            }
            UxCamTracker.occludeSensitiveViews(sellerContactDetailsText);
            sellerNameText.setText(customer.getCustomerName());
            sellerContactDetailsText.setText(contactDetails.toString());
            // The call and WhatsApp listeners are bound to this phone value even when it is empty.
            showBottomSheet(customer.getCustomerPhone());
        }
    }

    /**
     * Opens customer search with request code 504 and passes along whether the customers page is
     * in selection mode. customersFragment must not be null here.
     */
    private void onClickSearchIcon() {
        trackUserAction("OPEN_CUSTOMER_SEARCH");
        boolean isMultiSelectMode = customersFragment.selectionMode;
        Intent searchCustomerIntent = new Intent(this, CustomerSearchActivity.class);

        searchCustomerIntent.putExtra("is_multi_select_mode", isMultiSelectMode);

        searchCustomerIntent.putExtras(BaseActivity.createMandatoryExtras());

        startActivityForResult(searchCustomerIntent, 504);
    }

    /**
     * Sends one USER_PERFORMED_ACTION event with the page name and the given action. Any exception
     * goes to AnalyticsErrorReporter instead of reaching the caller.
     */
    public final void trackUserAction(String action) {
        try {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("PAGE_NAME", "STORE_CUSTOMER_DETAIL");
            attributes.put("ACTION_NAME", action);
            analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(attributes), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Shows the overlay, expands the sheet and binds the call and WhatsApp rows to this number.
     * Does nothing when the layout has no bottom sheet.
     */
    public final void showBottomSheet(final String phoneNumber) {
        if (bottomSheetBehavior != null) {
            overlayLayout.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            callLayout.setOnClickListener(new CustomerSheetCallClickListener(this, phoneNumber));
            whatsappLayout.setOnClickListener(new WhatsAppChatClickListener(this, phoneNumber));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, listing the names of the contacts that failed. A
     * null or empty internalAction means no dialog. The right button sends email with fileToShare
     * when a file is given, otherwise SMS.
     */
    public final void showShareFailedDialog(List<StoreContact> list, String internalAction, File
        fileToShare) {
        if (internalAction == null || internalAction.isEmpty()) {
            return;
        }
        final Dialog shareErrorDialog = new Dialog(this);
        shareErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareErrorDialog.setContentView(R.layout.layout_customer_share_failed_dialog);
        shareErrorDialog.setCanceledOnTouchOutside(false);
        shareErrorDialog.setCancelable(false);
        WindowManager.LayoutParams shareErrorDialogParams = new WindowManager.LayoutParams();
        // The window attributes are copied into new params, which are then resized and applied
        // when the title view is looked up.
        UiUtils.copyWindowAttributes(shareErrorDialog, shareErrorDialogParams);
        shareErrorDialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Uses 60% of the screen height with integer arithmetic. For example, 1920 pixels gives
        // 1152 and 1001 gives 600.
        shareErrorDialogParams.height = AppUtils.getDisplayMetrics2(this)
                .heightPixels * 6 / 10;
        shareErrorDialogParams.gravity = Gravity.CENTER;

        CustomTextView titleText = (CustomTextView) UiUtils.applyAttributesAndFind(shareErrorDialog,
                shareErrorDialogParams, R.id.popup_title);
        titleText.setText(getResources().getString(R.string.store_customer_share_failed_dialog_title));


        ListView shareFailedListView = shareErrorDialog.findViewById(R.id.share_failed_contact_list);
        ArrayList<String> shareableFailedNumbers = new ArrayList<>();
        // Show names of the contacts to whom sharing failed
        for (StoreContact storeContact : list) {
            // Contacts with a null or empty name are left out of the list, so it can be shorter
            // than the failed list.
            if (storeContact.getContactName() != null &&
                    !storeContact.getContactName().isEmpty())
                shareableFailedNumbers.add(storeContact.getContactName());
        }
        ArrayAdapter shareAdaptor = new ArrayAdapter(this, R.layout.layout_new_feature_list_item,
                shareableFailedNumbers);
        shareFailedListView.setAdapter(shareAdaptor);

        CustomColorIconView closeDialogButton = shareErrorDialog.findViewById(R.id.close_dialog_button);
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareErrorDialog.dismiss();
            }
        });

        CustomTextView leftActionButton = shareErrorDialog.findViewById(R.id.left_action_button);
        leftActionButton.setText(getResources().getString(R.string.cancel));
        leftActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareErrorDialog.dismiss();
            }
        });
        CustomTextView rightActionButton = shareErrorDialog.findViewById(R.id.right_action_button);
        rightActionButton.setText(internalAction);
        rightActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileToShare != null) {
                    sendEmailToContacts(list, fileToShare);
                } else {
                    sendSmsToFailedContacts(list);
                }
                shareErrorDialog.dismiss();
            }
        });
        // Not shown once the activity is finishing, for example when a late result arrives.
        if (!isFinishing()) {
            shareErrorDialog.show();
        }
    }

    /**
     * Gathers every phone number of the failed contacts into one smsto URI, separated by
     * semicolons. Numbers a and b give "smsto:a;b". An empty list still opens the composer with
     * "smsto:" and no recipients.
     */
    private void sendSmsToFailedContacts(List<StoreContact> list) {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        for (StoreContact storeContact : list) {
            if (storeContact.getContactPhoneNumberList() != null &&
                    storeContact.getContactPhoneNumberList().size() > 0) {
                phoneNumbers.addAll(storeContact.getContactPhoneNumberList());
            }
        }
        StringBuilder toSmsRecipientsString = new StringBuilder();
        toSmsRecipientsString.append("smsto:");
        for (int i = 0; i < phoneNumbers.size(); i++) {
            toSmsRecipientsString.append(phoneNumbers.get(i));
            // The separator goes between numbers only, never after the last one.
            if (i < (phoneNumbers.size() - 1))
                toSmsRecipientsString.append(";");
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(toSmsRecipientsString.toString()));
        shareIntent.putExtra("sms_body", "mystore");
        startActivity(shareIntent);
    }

    /**
     * Gathers every email address of the failed contacts into one mailto URI separated by commas.
     * It attaches the image as a file URI and lets the user pick an app through a chooser.
     */
    private void sendEmailToContacts(List<StoreContact> list, File fileToShare) {
        ArrayList<String> emailAddressList = new ArrayList<>();
        for (StoreContact storeContact : list) {
            if (storeContact.getContactEmailList() != null && storeContact.getContactEmailList().size() > 0) {
                emailAddressList.addAll(storeContact.getContactEmailList());
            }
        }
        StringBuilder toEmailAdress = new StringBuilder();
        toEmailAdress.append("mailto:");
        for (int i = 0; i < emailAddressList.size(); i++) {
            toEmailAdress.append(emailAddressList.get(i));
            if (i < (emailAddressList.size() - 1))
                toEmailAdress.append(",");
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(toEmailAdress.toString()));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileToShare));
        startActivity(Intent.createChooser(shareIntent, "Send Email"));
    }

    /**
     * Joins the given addresses into a mailto string separated by commas, then hands it to
     * ShareHelper with the store's share message and share text. An empty list only shows a toast
     * that suggests SMS.
     */
    public final void sendEmailToContacts(List<String> emailIdList) {
        if (emailIdList.size() > 0) {
            StringBuilder toEmailAdress = new StringBuilder();
            toEmailAdress.append("mailto:");
            for (int i = 0; i < emailIdList.size(); i++) {
                toEmailAdress.append(emailIdList.get(i));
                if (i < (emailIdList.size() - 1))
                    toEmailAdress.append(",");
            }
            String shareMessage = AppUtils.buildShareMessage(AppUtils.getStoreName(this));
            ShareHelper.shareByEmail(this, shareMessage, AppUtils.buildShareText(this),
                    toEmailAdress.toString(), null, true);
        } else {
            showErrorToast("No email ids found, try sending sms instead");
        }
    }

    /**
     * Joins the numbers with semicolons into an smsto URI and opens the SMS composer with the
     * store share text. An empty list only shows a toast that suggests email.
     */
    public final void sendSmsToContacts(List<String> phoneNumbers) {
        if (phoneNumbers.size() > 0) {
            StringBuilder toSmsRecipientsString = new StringBuilder();
            toSmsRecipientsString.append("smsto:");
            for (int i = 0; i < phoneNumbers.size(); i++) {
                toSmsRecipientsString.append(phoneNumbers.get(i));
                if (i < (phoneNumbers.size() - 1))
                    toSmsRecipientsString.append(";");
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(toSmsRecipientsString.toString()));
            shareIntent.putExtra("sms_body", AppUtils.buildStoreShareText(this));
            startActivity(shareIntent);
        } else {
            showErrorToast("No phone numbers found, try sending email instead.");
        }
    }

    /**
     * With contacts permission already held, starts import with request code 507. Otherwise it
     * asks for it with code 13, and onPermissionResult continues from there. In both cases the FAB
     * is hidden, and the menu close animation runs unless this is the immediate flow.
     */
    private void onImportContactClick(boolean immediateFlow) {
        if (AppUtils.hasPermission(this, 13)) {
            trackUserAction("IMPORT_CONTACTS_ACTION");
            startActivityForResult(ImportStoreContactsActivity.createIntent(this, true), 507);
        } else {
            this.requestPermissionsCompat(new String[]{"android.permission.WRITE_CONTACTS",
                    "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS"}, 13);
        }
        if (!immediateFlow) {
            animateFloatingMenu(View.GONE);
        }
        optionsMenuButton.setVisibility(View.GONE);

    }

    /**
     * Starts the add-contact screen with request code 505. Outside the immediate flow it also
     * records a view-click event and closes the floating menu. The FAB is hidden in both cases
     * until onResume shows it again.
     */
    private void onCreateContactClick(boolean immediateFlow) {
        trackUserAction("ADD_CONTACT_ACTION");
        startActivityForResult(AddStoreContactActivity.createIntent(this, null), 505);

        if (!immediateFlow) {
            //Send menu option_view event
            HashMap eventProperties = UiUtils.createMapOfPair("VIEW_TEXT", "CREATE_CONTACT");
            // Only logs when the analytics manager is missing; the trackEvent call below still
            // uses the possibly null instance.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            animateFloatingMenu(View.GONE);
        }
        optionsMenuButton.setVisibility(View.GONE);
    }

    /**
     * Starts the create-list selection: customers enter with 601, contacts with 501, and the lists
     * page hides its checkboxes. If contacts refuse selection while their page is current, the
     * pager moves to customers, but the last step always goes back to page 0.
     */
    private void onCreateListClick(boolean isSearchFlow) {
        int tempCurrentPosition = viewPager.getCurrentItem();
        trackUserAction("CREATE_CRM_LIST");
        //Enter multi-select mode for customers
        if (customersFragment != null) {
            customersFragment.enterSelectionMode(601);
        }
        //enter multi-select mode for contacts
        if (contactsFragment != null && !contactsFragment.enterMultiSelect(501)) {
            if (tempCurrentPosition == DEFAULT_TAB_INDEX) {
                tempCurrentPosition = TAB_POS_CUSTOMERS;
            }
        }
        if (contactGroupsFragment != null) {
            ContactGroupAdapter contactGroupAdapter = contactGroupsFragment.contactAdapter;
            if (contactGroupAdapter != null) {
                contactGroupAdapter.hideCheckboxes = true;
                contactGroupAdapter.notifyDataSetChanged();
                contactGroupsFragment.selectionClosed = true;
                contactGroupsFragment.bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
        // This switch can be overridden at once by the move to page 0 at the end of the method.
        viewPager.setCurrentItem(tempCurrentPosition);
        //Set the multi select mode
        multiSelectMode = 121;
        //Update multi select labels
        multiSelectActionButton.setText(getResources().getString(R.string.customers_multi_select_action_text_create_list));
        multiSelectLabelText.setText(getResources().getString(R.string.customers_multi_select_action_text_before_list));
        //Show multi select label
        multiSelectLabelLayout.setVisibility(View.VISIBLE);
        //Disable share icon
        shareIcon.setVisibility(View.INVISIBLE);
        menuIcon.setVisibility(View.GONE);
        // Search flow callers skip both the analytics event and the menu close animation.
        if (!isSearchFlow) {
            HashMap eventProperties = UiUtils.createMapOfPair("VIEW_TEXT", "CREATE_LIST");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = eventProperties;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);
            animateFloatingMenu(View.GONE);
        }
        //Disable add contact option
        optionsMenuButton.setVisibility(View.GONE);
        //Swipe to the 1st tab
        if (viewPager.getCurrentItem() != DEFAULT_TAB_INDEX) {
            viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
        }
    }

    /**
     * Opens the floating menu for View.VISIBLE and closes it for any other value. Both directions
     * shift the two option layouts by offsets based on their heights. Because the offsets are
     * relative (translationYBy), each open has to be followed by a close for the layouts to return
     * to their resting place.
     */
    public final void animateFloatingMenu(int visible) {
        if (visible == View.VISIBLE) {
            floatingMenuParent.setVisibility(View.VISIBLE);
            // The backdrop is made visible before the fade-in so the alpha animation can be seen.
            floatingMenuParent.animate().setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).alpha(1).start();
            // A 45 degree turn on open, undone by the -45 turn on close.
            optionsMenuButton.animate().setDuration(200).rotationBy(45).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            //Animate addContactLayout upwards
            addContactLayout.animate().setDuration(200).alpha(1)
                    .translationYBy(-(int) (addContactLayout.getHeight() * 1.6)).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
                // The add-contact layout moves up by 1.6 times its height, truncated to int; a
                // height of 55 gives 88 pixels.
                @Override
                public void run() {
                    //addContactLayout animation has finished
                    //Check if both the animations have finished
                    openAnimationCount++;
                    // Whichever of the two open animations ends second sees a count of 2, resets
                    // the counter and clears isAnimating.
                    if (openAnimationCount == 2) {
                        openAnimationCount = 0;
                        isAnimating = false;
                    }
                }
            }).start();

            //Animate createListLayout upwards
            createListLayout.animate().setDuration(200).alpha(1)
                    .translationYBy(-(int) (createListLayout.getHeight() * 3.2)).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
                // The create-list layout moves twice as far, 3.2 times its height; a height of 55
                // gives 176 pixels, so it sits above the add-contact option.
                @Override
                public void run() {
                    //createListLayout animation has finished
                    //Check if both the animations have finished
                    openAnimationCount++;
                    if (openAnimationCount == 2) {
                        openAnimationCount = 0;
                        isAnimating = false;
                    }
                }
            }).start();

        } else {
            // Closing moves both layouts back down by the same offsets, computed from their
            // current heights.
            optionsMenuButton.animate().setDuration(200).rotationBy(-45).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            //Animate addContactLayout downwards
            addContactLayout.animate().setDuration(200).alpha(0)
                    .translationYBy((int) (addContactLayout.getHeight() * 1.6)).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
                // The backdrop fades only after both layouts have finished sliding down, which the
                // shared close counter tracks.
                @Override
                public void run() {
                    //addContactLayout animation has finished
                    //Check if both the animations have finished
                    closeAnimationCount++;
                    if (closeAnimationCount == 2) {
                        closeAnimationCount = 0;
                        floatingMenuParent.animate().setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator())
                                .alpha(0).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                //Hide the menu background after the animation
                                floatingMenuParent.setVisibility(View.INVISIBLE);
                                // The backdrop is set INVISIBLE only when its fade ends, so it
                                // keeps catching taps until then.
                                isAnimating = false;
                            }
                        }).start();
                    }
                }
            }).start();

            //Animate createListLayout downwards
            createListLayout.animate().setDuration(200).alpha(0)
                    .translationYBy((int) (createListLayout.getHeight() * 3.2)).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
                // Mirror of the add-contact close step; whichever layout ends second starts the
                // backdrop fade.
                @Override
                public void run() {
                    //createListLayout animation has finished
                    //Check if both the animations have finished
                    closeAnimationCount++;
                    if (closeAnimationCount == 2) {
                        closeAnimationCount = 0;
                        floatingMenuParent.animate().setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator())
                                .alpha(0).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                //Hide the menu background after the animation
                                floatingMenuParent.setVisibility(View.INVISIBLE);
                                isAnimating = false;
                            }
                        }).start();
                    }
                }
            }).start();
        }
    }
}
