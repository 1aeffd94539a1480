/*
 * Shows a store's contacts in a paged list loaded from the API 20 rows at a time as the user
 * scrolls, and lets the user add or import contacts and select several at once. onCreateView binds
 * the views, wires the buttons and the scroll listener, and requests the first page; fetchContacts
 * then builds or extends a ContactListAdapter and switches between the content, empty and error
 * layouts. The fields isLoading, reachedEnd and offset are shared by the scroll listener and the
 * API callbacks, so scrolling starts no new page while one is loading and stops once a short page
 * arrives. handleContactResult takes the add and import screens' results by request code and
 * appends them to the same adapter. Each change to the list size is written to a shared
 * preference, and selection changes are reported to the host through StoreContactsListener.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;
import com.ixneto.database.StoreContact;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.api.callbacks.PhoneBookContactsCallback;
import app.core.bundle.UiUtils;
import app.ui.adapter.ContactListAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StoreContactsFragment extends BaseListFragment implements ContactListAdapter.ContactActionListener {
    /**
     * Zero, used as the empty count in the size checks below and as the count saved for an empty
     * list.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Host activity, cast in onAttach and cleared in onDetach; it is null while detached, so each
     * use checks it.
     */
    public StoreContactsListener listener;
    public PopupMenu popupMenu;
    public LinearLayoutManager layoutManager;
    /**
     * Set true when a request is sent and back to false when it answers; the scroll listener
     * requests no page while it is true.
     */
    public boolean isLoading = false;
    /**
     * Set once a page comes back shorter than pageSize, without a list, or with an error; nothing
     * in this class sets it back to false, so from then on scrolling loads no more pages.
     */
    public boolean reachedEnd = false;
    public long pageSize = 20;
    /**
     * Row offset of the latest page request; it grows by pageSize before each scroll-triggered
     * fetch, giving 0, 20, 40 and so on.
     */
    public long offset = 0;
    public int selectedIndex = -1;
    public List<String> menuOptions;
    public Dialog dialog;
    /**
     * Replaced as a whole by setSelectedContacts; its size drives the select-all button and its
     * label.
     */
    public List<StoreContact> selectedContacts = new ArrayList<>();
    public ContactListAdapter contactsAdapter;
    public View divider;

    public RelativeLayout multiselectHeaderLayout;
    public CustomTextView selectAllTextView;
    public CustomTextView selectedCountTextView;
    public ProgressBar loadingBar;
    public FrameLayout bottomHiddenLayout;
    public RecyclerView recyclerView;
    public CustomTextView errorTextView;
    public LinearLayout contentLayout;
    public CustomTextView listHeaderTextView;
    public LinearLayout emptyListLayout;
    public CustomTextView importContactsButton;
    public CustomTextView addContactButton;

    public String placeholderImageUrl = "https://store.example/images/appImages/android/empty_contact_list_placeholder_image.png";

    /**
     * Must be implemented by the host activity, since onAttach casts the context to it.
     */
    public interface StoreContactsListener {
        void onStoreContactClicked(StoreContact storeContact);

        void onSelectionCountChanged2(long noOfSelectedCustomers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_contacts, container, false);
        divider = rootView.findViewById(R.id.divider);


        multiselectHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.store_contacts_list_multiselect_header_layout);
        selectAllTextView = (CustomTextView) rootView.findViewById(R.id.store_contacts_select_all_textview);
        selectedCountTextView = (CustomTextView) rootView.findViewById(R.id.store_contacts_selected_count_textview);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_loading_bar);
        bottomHiddenLayout = (FrameLayout) rootView.findViewById(R.id.bottom_hidden_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.store_contacts_recyclerview);
        errorTextView = (CustomTextView) rootView.findViewById(R.id.store_contacts_central_error_textview);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.store_contacts_list_content_layout);
        listHeaderTextView = (CustomTextView) rootView.findViewById(R.id.store_contacts_list_header_textview);
        // The header is styled only while attached, because its string and colour come from the
        // activity.
        if (getHostActivity() != null) {
            String negotiationAlertString = getHostActivity().getResources().getString(R.string.store_contacts_list_header_info_text);
            SpannableString spanString = new SpannableString(negotiationAlertString);
            // Characters from index 57 up to but not including 65 get the secondary theme colour
            // and a ContactsSmsInfoSpan built with this fragment; setSpan throws if the resource
            // string is shorter than 65 characters.
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.theme_secondary)), 57, 65, 0);
            spanString.setSpan(new ContactsSmsInfoSpan(this), 57, 65, 0);
            // LinkMovementMethod routes taps on the text to clickable spans; without it such a
            // span would not react.
            listHeaderTextView.setMovementMethod(LinkMovementMethod.getInstance());
            listHeaderTextView.setText(spanString);
        }

        emptyListLayout = (LinearLayout) rootView.findViewById(R.id.store_contacts_empty_list_placeholder_layout);
        importContactsButton = (CustomTextView) rootView.findViewById(R.id.store_contacts_empty_list_import_contacts_button);
        addContactButton = (CustomTextView) rootView.findViewById(R.id.store_contacts_empty_list_add_contact_button);

        ImageView emptyBoxImage = rootView.findViewById(R.id.empty_contact_image);
        // Glide loads the empty-list illustration from a remote address into the placeholder
        // image.
        Glide.with(getContext()).load(placeholderImageUrl).into(emptyBoxImage);

        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the host activity, which must be a CustomerManagementActivity, so
                // the result with request code 505 goes to that activity; handleContactResult
                // handles the same code.
                if (getHostActivity() != null) {
                    ((CustomerManagementActivity) getHostActivity()).startActivityForResult(AddStoreContactActivity.createIntent(getHostActivity(),null), 505);
                }
            }
        });

        importContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the add button, with the import screen and request code 507.
                if (getHostActivity() != null) {
                    ((CustomerManagementActivity) getHostActivity()).startActivityForResult(ImportStoreContactsActivity.createIntent(getHostActivity(), true), 507);
                }
            }
        });

        selectAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects all when fewer contacts are selected than the adapter holds, otherwise
                // clears: 3 of 10 selected selects all 10, and 10 of 10 clears them.
                if (contactsAdapter != null) {
                    if (selectedContacts.size() < contactsAdapter.getItemCount()) {
                        contactsAdapter.selectAll(true);
                    } else {
                        contactsAdapter.selectAll(false);
                    }
                    // Refreshes the button from selectedContacts as it stands at this point.
                    updateSelectAllButton();
                }
            }
        });

        if (getHostActivity() != null) {
            layoutManager = new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();

                    // A new page is requested once the last item comes into view: with 20 items, 8
                    // children laid out and the first fully visible at position 12, 8 + 12 >= 20,
                    // so offset moves to 20 and rows from 20 onward are requested. isLoading, set
                    // at once inside fetchContacts, keeps later scroll events from requesting the
                    // same page again.
                    if (!isLoading && !reachedEnd) {
                        if ((visibleItemCount + firstVisibleItemPos) >= totalItemCount) {
                            offset = offset + pageSize;
                            fetchContacts(pageSize, offset);
                        }
                    }
                }
            });

            // The per-contact menu labels come from a string-array resource and are loaded only
            // while attached.
            menuOptions = Arrays.asList(getHostActivity().getResources().getStringArray(R.array.customer_management_individual_contact_menu_options_list));
            ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(getHostActivity(), R.layout.custom_popup_menu, menuOptions);
        }

        //fetch list of contacts
        if (getHostActivity() != null) {
            // First page: limit 20, offset 0.
            fetchContacts(pageSize, offset);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement StoreContactsListener.
        this.listener = (StoreContactsListener) context;
        trackOnResume = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open popup so it does not stay on screen after the fragment pauses.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Handles the results of the add-contact screen (505) and the import screen (507); each branch
     * reads a list of StoreContact from its own extra, reveals the list views, then appends to the
     * current adapter or creates one if no page has loaded yet. Null data, missing extras or no
     * attached activity leave the list untouched.
     */
    public void handleContactResult(int requestCode, Intent data) {
        if (requestCode == 505) {
            if (getHostActivity() != null) {
                if (data != null && data.getExtras() != null) {
                    List<StoreContact> newContactModel = (List<StoreContact>) UiUtils.getParcelableExtraValue(data, "new_customer_contact_model");
                    // An empty or absent list shows a toast instead and changes nothing.
                    if (newContactModel != null && newContactModel.size() > DEFAULT_VALUE) {
                        errorTextView.setVisibility(View.GONE);
                        emptyListLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        listHeaderTextView.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        if (contactsAdapter != null) {
                            contactsAdapter.addContacts(newContactModel);
                        } else {
                            // With no adapter yet, the new contacts become the whole list and this
                            // fragment becomes its listener, as fetchContacts does for a first
                            // page.
                            contactsAdapter = new ContactListAdapter(getHostActivity(), newContactModel);
                            recyclerView.setAdapter(contactsAdapter);
                            contactsAdapter.listener = StoreContactsFragment.this;
                        }

                        // Saves the total now shown, earlier pages included, not just the rows
                        // added.
                        saveContactCount(contactsAdapter.getItemCount());

                    } else {
                        showErrorToast("No Contact Added.");
                    }
                }
            }
        } else if (requestCode == 507) {
            if (getHostActivity() != null) {
                if (data != null && data.getExtras() != null) {
                    // Same steps as the add branch; only the extra key and the toast text differ.
                    List<StoreContact> newContactModel = (List<StoreContact>) UiUtils.getParcelableExtraValue(data, "imported_contact_list_model");
                    if (newContactModel != null && newContactModel.size() > DEFAULT_VALUE) {
                        errorTextView.setVisibility(View.GONE);
                        emptyListLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        listHeaderTextView.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        if (contactsAdapter != null) {
                            contactsAdapter.addContacts(newContactModel);
                        } else {
                            contactsAdapter = new ContactListAdapter(getHostActivity(), newContactModel);
                            recyclerView.setAdapter(contactsAdapter);
                            contactsAdapter.listener = StoreContactsFragment.this;
                        }

                        saveContactCount(contactsAdapter.getItemCount());

                    } else {
                        showErrorToast("No Contacts Selected.");
                    }
                }
            }
        }
    }

    /**
     * Copies the server contact fields one by one into new StoreContact objects, skipping null
     * entries and keeping order, so three entries with one null give two contacts. Callers pass
     * only non-null lists, since a null list would throw on size().
     */
    public final List<StoreContact> toStoreContacts(List<PhoneBookContactModel> phoneBookContactList) {
        List<StoreContact> storeContactList = new ArrayList<>();

        for (int i = 0; i < phoneBookContactList.size(); i++) {
            if (phoneBookContactList.get(i) != null) {
                PhoneBookContactModel phoneBookContact = phoneBookContactList.get(i);
                StoreContact storeContact = new StoreContact();
                storeContact.setServerContactId(phoneBookContact.getContactId());
                storeContact.setStoreId(phoneBookContact.getStoreId());
                storeContact.setContactName(phoneBookContact.getContactName());
                storeContact.setStatus(phoneBookContact.getStatus());
                storeContact.setContactEmailList(phoneBookContact.getContactEmailList());
                storeContact.setContactEmailTypesList(phoneBookContact.getContactEmailTypeList());
                storeContact.setContactPhoneNumberList(phoneBookContact.getContactPhoneNumberList());
                storeContact.setContactPhoneNumberTypesList(phoneBookContact.getContactPhoneNumberTypeList());
                storeContactList.add(storeContact);
            }
        }

        return storeContactList;
    }

    /**
     * Returns false and changes nothing when no adapter exists or it holds no rows; otherwise
     * switches the adapter into selection mode, redraws every row, shows the multi-select header
     * and returns true.
     */
    public boolean enterMultiSelect(int position) {
        if (contactsAdapter != null) {
            if (contactsAdapter.getItemCount() == DEFAULT_VALUE) {
                return false;
            }
            contactsAdapter.selectionMode = true;
            contactsAdapter.notifyDataSetChanged();

            // INVISIBLE hides the bottom layout but keeps its space in the layout; exitMultiSelect
            // uses GONE to remove it.
            bottomHiddenLayout.setVisibility(View.INVISIBLE);
            multiselectHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Turns selection mode off and redraws, then hands the adapter's current selection to
     * setSelectedContacts so the count label, select-all button and host stay in step. Does
     * nothing without an adapter.
     */
    public void exitMultiSelect() {
        if (contactsAdapter != null) {
            contactsAdapter.selectionMode = false;
            contactsAdapter.notifyDataSetChanged();

            if (contactsAdapter.listener != null) {
                // The adapter's listener is this fragment wherever it is set in this class, so the
                // cast reaches this fragment's setSelectedContacts.
                List<StoreContact> list = contactsAdapter.getSelectedContacts();
                ((StoreContactsFragment) contactsAdapter.listener).setSelectedContacts(list);
            }

            contactsAdapter.notifyDataSetChanged();

            bottomHiddenLayout.setVisibility(View.GONE);
            multiselectHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one request for limit rows starting at offset and marks isLoading; the response
     * arrives later on the callback below. A response with no rows yet on screen is handled as the
     * first page, which creates the adapter or shows the empty layout, and any later page is
     * appended.
     */
    public final void fetchContacts(long limit, long offset) {

        String authToken = AppUtils.getAuthToken(getHostActivity());
        long storeId = AppUtils.getStoreId(getHostActivity());

        // Set before the request is queued so the scroll listener does not start a second one
        // meanwhile.
        isLoading = true;

        AppClient.ApiCallback storeContactsCallback = new AppClient.ApiCallback() {

            @Override
            public void onSuccess(Object model) {
                PhoneBookContactsListModel phoneBookContactsListModel = (PhoneBookContactsListModel) model;
                // A response that arrives after the fragment lost its activity is dropped.
                if (getHostActivity() != null) {
                    loadingBar.setVisibility(View.GONE);
                    isLoading = false;
                    if (contactsAdapter != null && contactsAdapter.getItemCount() > DEFAULT_VALUE) {
                        // Removes the footer row added with the previous full page before new rows
                        // are placed after the last contact.
                        contactsAdapter.removeFooter();
                    }

                    if (phoneBookContactsListModel != null) {
                        if (contactsAdapter == null || contactsAdapter.getItemCount() == DEFAULT_VALUE) {
                            List<StoreContact> contacts = new ArrayList<>();

                            if (phoneBookContactsListModel.getPhoneBookContactModelList() != null) {
                                contacts = toStoreContacts(phoneBookContactsListModel.getPhoneBookContactModelList());
                            }

                            if (!contacts.isEmpty()) {
                                errorTextView.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                listHeaderTextView.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);

                                contactsAdapter = new ContactListAdapter(getHostActivity(), contacts);
                                recyclerView.setAdapter(contactsAdapter);
                                contactsAdapter.listener = StoreContactsFragment.this;

                                // A full page may have more rows behind it, so a footer row is
                                // added and paging goes on; a shorter page, say 7 of 20, sets
                                // reachedEnd and stops paging.
                                if (contacts.size() >= pageSize) {
                                    contactsAdapter.addFooter();
                                } else {
                                    reachedEnd = true;
                                }

                                saveContactCount(contacts.size());
                            } else {
                                // The first page came back with no contacts, so the empty
                                // placeholder with its add and import buttons is shown and zero is
                                // saved.
                                errorTextView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                listHeaderTextView.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                emptyListLayout.setVisibility(View.VISIBLE);

                                saveContactCount(DEFAULT_VALUE);
                            }

                        } else {
                            // A later page without a list ends paging and leaves the rows as they
                            // are.
                            if (phoneBookContactsListModel.getPhoneBookContactModelList() == null) {
                                reachedEnd = true;
                            } else {
                                List<StoreContact> contacts = toStoreContacts(phoneBookContactsListModel.getPhoneBookContactModelList());
                                contactsAdapter.addContacts(contacts);

                                if (contacts.size() >= pageSize) {
                                    contactsAdapter.addFooter();
                                } else {
                                    reachedEnd = true;
                                }

                                // Saves the total after appending, e.g. 20 + 7 = 27.
                                saveContactCount(contactsAdapter.getItemCount());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (getHostActivity() != null) {
                    loadingBar.setVisibility(View.GONE);
                    showErrorDialog(FeedUtils.extractMessage(error));
                    isLoading = false;
                    reachedEnd = true;
                    if (contactsAdapter != null) {
                        contactsAdapter.removeFooter();

                        if (contactsAdapter.getItemCount() == DEFAULT_VALUE) {
                            errorTextView.setText(getHostActivity().getResources().getString(R.string.store_contacts_error_text));
                            errorTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        errorTextView.setText(getHostActivity().getResources().getString(R.string.store_contacts_error_text));
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };


        // The central loading bar is shown only for a first page; later pages rely on the footer
        // row.
        if (contactsAdapter == null || contactsAdapter.getItemCount() == DEFAULT_VALUE) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        // The token and store id read above go with the request; PhoneBookContactsCallback
        // receives the response and hands the result to storeContactsCallback.
        AppClient.getApiClient().getStoreCRMContacts(authToken, storeId, limit, offset)
                .enqueue(new PhoneBookContactsCallback(storeContactsCallback));
    }

    /**
     * Tells the host the new count first, then stores the list and updates the label and
     * select-all button; the label is singular only for exactly one, so "1 Contact selected" but
     * "0 Contacts selected" and "3 Contacts selected".
     */
    public void setSelectedContacts(List<StoreContact> selectedContacts) {

        if (listener != null) {
            listener.onSelectionCountChanged2(selectedContacts.size());
        }

        this.selectedContacts = selectedContacts;

        String label = selectedContacts.size() + " " + "Contacts selected";

        if (selectedContacts.size() == 1) {
            label = "1" + " " + "Contact selected";
        }
        selectedCountTextView.setText(label);

        updateSelectAllButton();
    }

    /**
     * Writes the latest count to the "number_of_contacts" preference; nothing is saved while
     * detached.
     */
    public final void saveContactCount(int contactCount) {
        if (getHostActivity() != null) {

            int previousContactCount = AppPreferences.getInstance(getHostActivity()).sharedPreferences.getInt("number_of_contacts", 0);

            UiUtils.saveIntPreference(AppPreferences.getInstance(getHostActivity()).sharedPreferences, "number_of_contacts", contactCount);
        }
    }

    /**
     * Shows "Unselect all" when the selected count equals the adapter's row count, including 0 of
     * 0 with no adapter, and "Select all" otherwise.
     */
    public final void updateSelectAllButton() {
        int contactSize = contactsAdapter == null ? 0: contactsAdapter.getItemCount();

        if (selectedContacts.size() == contactSize) {
            // This branch takes its colour and drawable from getHostActivity(), so it needs the
            // fragment to be attached.
            selectAllTextView.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.body_text_o1));
            Drawable background = ContextCompat.getDrawable(getHostActivity(), R.drawable.rectangle_primary_border_filled_white);
            selectAllTextView.setBackground(background);
            selectAllTextView.setText("Unselect all");
        } else {
            selectAllTextView.setTextColor(ContextCompat.getColor(selectAllTextView.getContext(), R.color.white));
            Drawable background = ContextCompat.getDrawable(selectAllTextView.getContext(), R.drawable.rectangle_secondary_filled_ripple);
            selectAllTextView.setBackground(background);
            selectAllTextView.setText("Select all");
        }
    }

    /**
     * Records a page view for the contacts tab; without storePrefs nothing is tracked.
     */
    @Override
    public void trackScreen() {
        if (storePrefs == null) {
            return;
        }

        try {
            pageName = "STORE_CUSTOMER_MANAGEMENT";
            subPageName = "CONTACTS_TAB";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            // The label passed is the one held before this call; only afterwards are the shared
            // action and label set to this screen, so the order of these lines matters.
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);

            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            // Any tracking error is reported and swallowed so it does not reach the caller.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Each call with true, such as when this tab becomes the visible one, tracks the screen and
     * sends a page-viewed event; false only updates the base state.
     */
    @Override
    public void setMenuVisibility(boolean visibility) {
        super.setMenuVisibility(visibility);
        if (visibility) {
            trackScreen();
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PAGE_NAME", "CUSTOMERS_CONTACTS");
            AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.Companion.getInstance();
            if (appAnalyticsManager == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.eventProperties = eventProperties;
            event.forPlatforms(Platform.CLEVER_TAP);
            appAnalyticsManager.trackEvent(event);
        }
    }
}
