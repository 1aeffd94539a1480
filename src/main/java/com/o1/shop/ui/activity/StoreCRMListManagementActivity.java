/*
 * Shows the members of one contact group passed in through intent extras, and lets the user text
 * or email the whole group, rename or delete it, remove members, or reach one member through a
 * bottom sheet. onCreate unwraps the group, then calls setupToolbar, which also binds the list,
 * action button, progress dialog and bottom sheet, and only then setupRecyclerView. When the
 * caller marks the list as changed, updateContactGroup sends the current members to the server.
 * The shared fields contactElements, isSelectionMode and selectedCount decide what the action
 * button says and does. Back collapses the sheet first, then leaves selection mode, and only then
 * finishes with RESULT_OK.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.contactgroups.AddStoreContactGroupModel;
import com.ixneto.contactgroups.StoreContactGroupElementModel;
import com.ixneto.contactgroups.StoreContactGroupModel;

import app.ui.listeners.CrmListDismissListener;
import app.ui.listeners.DeleteContactGroupListener;
import app.ui.listeners.ContactDeleteDialogDismissListener;
import app.ui.listeners.CrmListDeleteClickListener;
import app.ui.listeners.HideViewAndDismissListener;
import app.ui.listeners.ContactGroupRenameClickListener;
import app.ui.listeners.ContactGroupCallback;
import app.ui.listeners.BaseActivity;
import app.ui.adapter.StoreCrmMembersAdapter;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.util.AnalyticsErrorReporter;
import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;
import app.api.callbacks.SuccessNotifyCallbackI;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on its own action and toolbar buttons, and receives selection changes from the
 * member adapter through StoreCrmMembersListener.
 */
public class StoreCRMListManagementActivity extends BaseActivity implements View.OnClickListener,
        StoreCrmMembersAdapter.StoreCrmMembersListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * The group being managed, unwrapped from the launch intent; when it is missing the activity
     * finishes before any view setup.
     */
    public StoreContactGroupModel contactGroup;
    public RecyclerView recyclerView;
    public CustomFontButton actionButton;
    public CustomTextView sellerNameView;
    /**
     * Made visible while the bottom sheet is expanded; tapping it collapses the sheet.
     */
    public RelativeLayout bottomSheetOverlay;
    public CustomTextView sellerContactDetailsView;
    /**
     * Stays null when the layout has no bottom sheet view, so every user checks it before use.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public RelativeLayout callLayout;
    public RelativeLayout whatsappLayout;
    public RelativeLayout smsLayout;
    public RelativeLayout emailLayout;
    /**
     * Created in setupToolbar, so updateContactGroup must not run before that method.
     */
    public Dialog progressDialog;
    public ImageView shareButton;
    public ImageView settingsButton;
    /**
     * Both popup menus dispatch by comparing the clicked item's title, ignoring case, with string
     * resources, not by item id.
     */
    public PopupMenu shareMenu;
    public PopupMenu settingsMenu;

    /**
     * Holds the same list object as contactGroup's element list, so selection flags set here are
     * seen by the adapter and by the group itself.
     */
    public List<StoreContactGroupElementModel> contactElements;
    /**
     * Returned with RESULT_OK when handleBack finishes the screen.
     */
    public Intent resultIntent = new Intent();
    /**
     * True while the adapter shows selection controls; changes the action button from returning
     * the group to removing members.
     */
    public boolean isSelectionMode = false;
    /**
     * Counts members currently marked selected; raised or lowered by one in updateSelection for
     * each matched element.
     */
    public int selectedCount = 0;

    /**
     * Packs the group with Parcels and a list-changed flag into the mandatory base extras; the
     * keys must match the ones onCreate reads.
     */
    public static Intent createIntent(final Context context, StoreContactGroupModel model, boolean isListChanged) {
        Intent intent = new Intent(context, StoreCRMListManagementActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        extras.putBoolean("BUNDLE_IS_LIST_CHANGED", isListChanged);
        extras.putParcelable("BUNDLE_CRM_GROUP_MODEL", Parcels.wrap(model));
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Finds the first element whose id matches the model, sets its flag, refreshes that row and
     * moves selectedCount by one, then rewrites the button label. For example, a count of 3 gives
     * "Remove selected items(3)", 1 gives the singular text and 0 the select-contacts prompt. If
     * nothing matches, the count is unchanged but the label is still rebuilt.
     */
    @Override
    public void updateSelection(StoreContactGroupElementModel model, boolean isMarkedSelected) {
        // Elements without a contact id are matched by their customer id
        boolean referenceIsCustomId;
        long referenceId;
        if (model.getContactId() == 0L) {
            referenceIsCustomId = true;
            referenceId = model.getCustomerId();
        } else {
            referenceIsCustomId = false;
            referenceId = model.getContactId();
        }
        // The loop stops at the first match, so only one element changes even if several share the
        // id.
        for (int i = 0; i < contactElements.size(); i++) {
            StoreContactGroupElementModel element = contactElements.get(i);
            long elementReferenceId = referenceIsCustomId ? element.getCustomerId() : element.getContactId();
            if (elementReferenceId == referenceId) {
                contactElements.get(i).setSelected(isMarkedSelected);
                StoreCrmMembersAdapter adapter = (StoreCrmMembersAdapter) recyclerView.getAdapter();
                adapter.notifyItemChanged(i);
                if (isMarkedSelected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                break;
            }
        }
        // The plural label is built first and then replaced for the counts 1 and 0.
        String buttonText = UiUtils.appendAndBuild(UiUtils.newBuilderFromString("Remove selected items("),
                selectedCount, ")");
        if (selectedCount == 1) {
            buttonText = "Remove selected item(1)";
        } else if (selectedCount == 0) {
            buttonText = getString(R.string.select_contacts_to_remove);
        }
        actionButton.setText(buttonText);
    }

    /**
     * Reads the group from the extras and builds the screen, finishing at once when the extras or
     * the group are missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_crm_list_management);
        setupAppToolbar(0,"",R.layout.layout_top_bar_crm_list_management);
        if (getIntent().getExtras() == null) {
            Log.w("CRMListManagement", "No extras found when expected. Finishing...");
            finish();
        } else {
            Bundle extras = getIntent().getExtras();
            contactGroup = (StoreContactGroupModel) Parcels.unwrap(extras.getParcelable("BUNDLE_CRM_GROUP_MODEL"));
            if (contactGroup == null) {
                Log.w("CRMListManagement", "Extra found was null. Finishing...");
                finish();
            } else {
                // setupToolbar must come first because it assigns recyclerView, which
                // setupRecyclerView uses.
                setupToolbar();
                setupRecyclerView();
                // The sync runs only when the flag is present and true; the code 14 is handed on
                // to ContactGroupCallback as the activity code.
                if (extras.containsKey("BUNDLE_IS_LIST_CHANGED")) {
                    if (extras.getBoolean("BUNDLE_IS_LIST_CHANGED")) {
                        updateContactGroup(14);
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog, splits the members into two id lists and sends an edit request
     * for the whole group asynchronously. An element with contact id 0 goes in by its customer id,
     * any other by its contact id. For example, members (contact 0, customer 7) and (contact 12)
     * give customer ids [7] and contact ids [12].
     */
    public final void updateContactGroup(int activityCode) {
        progressDialog.show();
        String groupName = contactGroup.getContactGroupName();
        long storeId = AppUtils.getStoreId(this);
        long groupId = contactGroup.getContactGroupId();
        AddStoreContactGroupModel request;
        ArrayList<Long> customerIdList = new ArrayList<>();
        ArrayList<Long> contactIdList = new ArrayList<>();
        for (StoreContactGroupElementModel model : contactElements) {
            if (model.getContactId() == 0L) {
                customerIdList.add(model.getCustomerId());
            } else {
                contactIdList.add(model.getContactId());
            }
        }
        // The request reuses the group's id and name, sets the status to "visible", and passes the
        // third argument as an empty string.
        request = new AddStoreContactGroupModel(groupId, groupName, "", "visible", storeId, customerIdList, contactIdList);
        String authToken = AppUtils.getAuthToken(this);
        long requestStoreId = request.getStoreId();
        long requestGroupId = request.getContactGroupId();
        ContactGroupCallback callback = new ContactGroupCallback(this, request, activityCode);
        // The result is handled later by ContactGroupCallback, which receives the request and the
        // activity code.
        AppClient.getApiClient().editStoreContactGroup(authToken, requestStoreId, requestGroupId, request)
                .enqueue(new SuccessNotifyCallbackI(callback));
    }

    /**
     * Besides the toolbar, this binds the list, the action button, the progress dialog and the
     * bottom sheet, so later methods rely on it having run.
     */
    public final void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        if (toolbar != null) {
            // The title is the group name followed by its member count, for example "Regulars(5)"
            // for five members.
            String title = contactGroup.getContactGroupName()
                    + "(" + contactGroup.getContactGroupElementList().size() + ")";
            CustomTextView toolbarTitle = toolbar.findViewById(com.ixneto.R.id.title);
            if (toolbarTitle != null) {
                toolbarTitle.setText(title);
            }
            // Both buttons route their clicks to onClick, which opens the matching popup menu.
            shareButton = (ImageView) toolbar.findViewById(R.id.crm_list_toolbar_share_button);
            settingsButton = (ImageView) toolbar.findViewById(R.id.crm_list_toolbar_menu_button);
            shareButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            shareMenu = new PopupMenu(this, shareButton);
            shareMenu.getMenuInflater().inflate(R.menu.menu_crm_list_share_options, shareMenu.getMenu());
            // The SMS and email options address every phone number or email id of the group, not a
            // single member.
            shareMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String title = item.getTitle().toString();
                    shareMenu.dismiss();
                    if (title.equalsIgnoreCase(getResources().getString(R.string.sms_text_string))) {
                        sendSms(contactGroup.getContactGroupPhoneNumberList());
                    } else if (title.equalsIgnoreCase(getResources().getString(R.string.email_text_string))) {
                        sendEmail(contactGroup.getContactGroupEmailList());
                    } else {
                        Log.e("CRMListManagement", "Unidentified share menu option title. No action will be taken");
                    }
                    return true;
                }
            });

            settingsMenu = new PopupMenu(this, settingsButton);
            settingsMenu.getMenuInflater().inflate(R.menu.menu_crm_list_settings_options, settingsMenu.getMenu());
            // Handles three options (edit name, delete list, remove items); any other title is
            // only logged.
            settingsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String title = item.getTitle().toString();
                    settingsMenu.dismiss();
                    if (title.equalsIgnoreCase(getResources().getString(R.string.edit_name_string))) {
                        // The rename dialog fills the generic dialog layout's ViewStub with an
                        // edit field prefilled with the current name.
                        final Dialog dialog = new Dialog(StoreCRMListManagementActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_layout);
                        dialog.setCanceledOnTouchOutside(false);

                        // Copies the dialog's current window attributes, then makes it full width,
                        // content height and centered before the stub is found.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        UiUtils.copyWindowAttributes(dialog, layoutParams);
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                        ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams,
                                R.id.popup_content_container);
                        stub.setLayoutResource(R.layout.dialog_edit_crm_list_name);
                        View inflatedLayout = stub.inflate();
                        final CustomFontEditText listNameEditText = (CustomFontEditText) inflatedLayout.findViewById(
                                R.id.dialog_edit_crm_list_name_edittext);
                        listNameEditText.setText(contactGroup.getContactGroupName());
                        final CustomTextView errorTextView = (CustomTextView) inflatedLayout.findViewById(
                                R.id.dialog_edit_crm_list_name_error_textview);
                        CustomTextView titleView = (CustomTextView) dialog.findViewById(R.id.popup_title);
                        titleView.setText("Edit name");
                        CustomTextView leftAction = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                        leftAction.setText(getString(R.string.cancel));
                        leftAction.setOnClickListener(new HideViewAndDismissListener(
                                    StoreCRMListManagementActivity.this, errorTextView, dialog));

                        CustomTextView rightAction = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                        rightAction.setText(StoreCRMListManagementActivity.this.getString(R.string.save));
                        // Saving is left to ContactGroupRenameClickListener, which gets the field
                        // and the error view; cancelling hides the error view and dismisses.
                        rightAction.setOnClickListener(new ContactGroupRenameClickListener(StoreCRMListManagementActivity.this,
                                errorTextView, listNameEditText, dialog));
                        // Showing a dialog for an activity that is finishing can fail, so it is
                        // skipped then.
                        if (!StoreCRMListManagementActivity.this.isFinishing()) {
                            dialog.show();
                        }
                    } else if (title.equalsIgnoreCase(
                            getResources().getString(R.string.delete_list_menu_option_title))) {
                        // Confirms deletion of the list, telling the user the contacts themselves
                        // stay in their contacts.
                        final Dialog dialog = new Dialog(StoreCRMListManagementActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_layout);
                        dialog.setCanceledOnTouchOutside(false);

                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        UiUtils.copyWindowAttributes(dialog, layoutParams);
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                        ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams,
                                R.id.popup_content_container);
                        CustomTextView textView = (CustomTextView) UiUtils
                                .inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                        textView.setText("Deleting this list will not remove the contacts from your contacts list or phone book");

                        CustomTextView titleView = (CustomTextView) dialog.findViewById(R.id.popup_title);
                        titleView.setText("Sure you want to delete?");
                        CustomTextView leftAction = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                        leftAction.setText(getString(R.string.cancel));
                        leftAction.setOnClickListener(new CrmListDismissListener(
                                StoreCRMListManagementActivity.this, dialog));

                        CustomTextView rightAction = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                        rightAction.setText(StoreCRMListManagementActivity.this.getString(R.string.delete));
                        // The actual delete is done by DeleteContactGroupListener once the user
                        // confirms.
                        rightAction.setOnClickListener(new DeleteContactGroupListener(
                                StoreCRMListManagementActivity.this, dialog));
                        if (!StoreCRMListManagementActivity.this.isFinishing()) {
                            dialog.show();
                        }
                    } else if (title.equalsIgnoreCase(
                            getResources().getString(R.string.remove_items_from_crm_list))) {
                        // Selection mode needs at least two members because a list must keep one;
                        // a list with a single member only gets a toast.
                        if (contactElements.size() > 1) {
                            StoreCrmMembersAdapter adapter = (StoreCrmMembersAdapter) recyclerView.getAdapter();
                            // With no adapter attached nothing changes, and the activity stays out
                            // of selection mode.
                            if (adapter != null) {
                                adapter.setSelectionMode(true);
                                String defaultText = getString(R.string.select_contacts_to_remove);
                                actionButton.setText(defaultText);
                                isSelectionMode = true;
                                // Share and settings are hidden during selection;
                                // exitSelectionMode shows them again.
                                shareButton.setVisibility(View.GONE);
                                settingsButton.setVisibility(View.GONE);
                            }
                        } else {
                            showErrorToast("List must contain at least 1 item");
                        }
                    } else {
                        Log.e("CRMListManagement", "Unidentified settings menu option title. No action will be taken");
                    }
                    return true;
                }
            });

            // A group with a negative id gets no settings menu, and further down no action button
            // either.
            if (contactGroup.getContactGroupId() < 0) {
                settingsButton.setVisibility(View.GONE);
            }
        }
        // These lookups run even when no toolbar was found, so the list and action button are
        // always bound.
        recyclerView = (RecyclerView) findViewById(R.id.store_crm_list_management_recyclerview);
        actionButton = (CustomFontButton) findViewById(R.id.store_crm_list_management_action_button);

        if (contactGroup.getContactGroupId() < 0) {
            actionButton.setVisibility(View.GONE);
        }
        progressDialog = AppUtils.createProgressDialog(this);

        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
        bottomSheetOverlay = (RelativeLayout) findViewById(R.id.bottom_sheet_overlay);
        bottomSheetView = findViewById(R.id.contact_customer_bottom_sheet);
        if (bottomSheetView != null) {
            // A peek height of 0 hides the collapsed sheet completely; setupBottomSheet expands it
            // on demand.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setPeekHeight(0);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // When the sheet expands it is laid out again and the overlay is shown, and a
                    // tap on the overlay collapses the sheet.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheet.requestLayout();
                        bottomSheet.invalidate();
                        bottomSheetOverlay.setVisibility(View.VISIBLE);
                        bottomSheetOverlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            }
                        });
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // Collapsing hides the overlay again so it no longer blocks the list.
                        bottomSheetOverlay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            sellerNameView = bottomSheetView.findViewById(R.id.sellerName);
            sellerContactDetailsView = bottomSheetView.findViewById(R.id.sellerContactDetails);
            callLayout = bottomSheetView.findViewById(R.id.callLayout);
            whatsappLayout = bottomSheetView.findViewById(R.id.whatsappLayout);
            smsLayout = bottomSheetView.findViewById(R.id.smsLayout);
            emailLayout = bottomSheetView.findViewById(R.id.emailLayout);
            // Marks the contact details view as sensitive for the session tracker.
            UxCamTracker.occludeSensitiveViews(sellerContactDetailsView);
        }
    }

    /**
     * Opens the sheet for one contact and rebinds all four actions on every call, so each tap uses
     * the lists passed last. Call and WhatsApp use only the first phone number, while SMS and
     * email use the whole list. Each action collapses the sheet before acting, and a null or empty
     * list shows a toast instead. Nothing happens when the layout has no bottom sheet.
     */
    public final void setupBottomSheet(final List<String> phoneNumbers, final List<String> emailIds) {
        if (bottomSheetBehavior != null) {
            bottomSheetOverlay.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        AppUtils.dialPhoneNumber(StoreCRMListManagementActivity.this, phoneNumbers.get(0));
                    } else {
                        showErrorToast("No phone numbers found");
                    }
                }
            });

            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        AppUtils.shareOnWhatsApp(StoreCRMListManagementActivity.this, phoneNumbers.get(0));
                    } else {
                        showErrorToast("No phone numbers found");
                    }
                }
            });

            smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        sendSms(phoneNumbers);
                    } else {
                        showErrorToast("No phone numbers found");
                    }
                }
            });

            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emailIds != null && !emailIds.isEmpty()) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        sendEmail(emailIds);
                    } else {
                        showErrorToast("No email ids found found");
                    }
                }
            });
        }
    }

    /**
     * Leaving the screen when the session is cleared keeps it from working on a group tied to that
     * session.
     */
    @Override
    public void onSessionCleared() {
        finish();
    }


    /**
     * Logs a page view tagged with the group id, using the pending label before clearing it and
     * storing the page name as the current action; any exception is reported instead of thrown.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pendingParams = new HashMap<>();
            pageName = "STORE_EDIT_CUSTOMER_LIST";
            pendingParams.put("CUSTOMER_LIST_ID", contactGroup.getContactGroupId());
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * The action button depends on the mode, while the share and menu buttons only open their
     * popup menus.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_crm_list_management_action_button:
                // Removal needs at least one selected member and must leave at least one; for
                // example, with 4 members, selecting 4 gives 4 - 4 = 0 and a toast, while
                // selecting 3 opens the confirm dialog.
                if (isSelectionMode) {
                    if (selectedCount > 0) {
                        if ((contactGroup.getContactGroupElementList().size() - selectedCount) > 0) {
                            showDeleteMembersDialog();
                        } else {
                            showErrorToast("List must have at least 1 member");
                        }
                    } else {
                        showErrorToast("Select at least one item to remove");
                    }
                } else {
                    // Outside selection mode, the group is returned under
                    // "new_store_contact_group" with result code 505 and the screen closes.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("new_store_contact_group",
                            Parcels.wrap(contactGroup));
                    intent.putExtras(bundle);
                    setResult(505, intent);
                    finish();
                }
                break;
            case R.id.crm_list_toolbar_share_button:
                shareMenu.show();
                break;
            case R.id.crm_list_toolbar_menu_button:
                settingsMenu.show();
                break;
            default:
                break;
        }
    }

    /**
     * Back is handled in order: an expanded sheet collapses, then selection mode ends, and only
     * then the screen finishes.
     */
    public final void handleBack() {
        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (isSelectionMode) {
            exitSelectionMode();
        } else {
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Turns the adapter's selection controls off, restores the button label and the toolbar
     * buttons; without an adapter the mode flag stays set.
     */
    public final void exitSelectionMode() {
        StoreCrmMembersAdapter adapter = (StoreCrmMembersAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setSelectionMode(false);
            isSelectionMode = false;
            String defaultText = "Add contacts";
            actionButton.setText(defaultText);
            shareButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the system back press through the same steps as handleBack.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Joins the addresses into one mailto string separated by commas, so two addresses A and B
     * give "mailto:A,B", and passes it with the store share texts to ShareHelper. An empty list
     * shows a toast suggesting SMS.
     */
    public final void sendEmail(List<String> emails) {
        if (emails.size() > 0) {
            StringBuilder emailAddresses = new StringBuilder();
            emailAddresses.append("mailto:");
            for (int i = 0; i < emails.size(); i++) {
                emailAddresses.append(emails.get(i));
                if (i < emails.size() - 1) {
                    emailAddresses.append(",");
                }
            }
            ShareHelper.shareByEmail(
                    StoreCRMListManagementActivity.this,
                    AppUtils.buildShareMessage(AppUtils.getStoreName(this)),
                    AppUtils.buildShareText(this),
                    emailAddresses.toString(),
                    null,
                    true
            );
        } else {
            showErrorToast("No email ids found, try sending sms instead");
        }
    }

    /**
     * Builds an "smsto:" URI with numbers separated by semicolons, so numbers N1 and N2 give
     * "smsto:N1;N2", and opens a SENDTO intent with the store share text as sms_body. An empty
     * list shows a toast suggesting email.
     */
    public final void sendSms(List<String> phoneNumbers) {
        if (phoneNumbers.size() > 0) {
            StringBuilder phoneNumberString = new StringBuilder();
            phoneNumberString.append("smsto:");
            for (int i = 0; i < phoneNumbers.size(); i++) {
                phoneNumberString.append(phoneNumbers.get(i));
                if (i < phoneNumbers.size() - 1) {
                    phoneNumberString.append(";");
                }
            }
            Uri uri = Uri.parse(phoneNumberString.toString());
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", AppUtils.buildStoreShareText(StoreCRMListManagementActivity.this));
            startActivity(smsIntent);
        } else {
            showErrorToast("No phone numbers found, try sending email instead.");
        }
    }

    /**
     * The adapter gets the group's own element list and this activity as listener; when the group
     * has no element list, no adapter is set and contactElements stays unset.
     */
    public final void setupRecyclerView() {
        if (contactGroup.getContactGroupElementList() != null) {
            contactElements = contactGroup.getContactGroupElementList();
            StoreCrmMembersAdapter adapter = new StoreCrmMembersAdapter(this, contactElements, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Asks for confirmation before removing the selected members; the removal itself is done by
     * CrmListDeleteClickListener, and cancel goes to ContactDeleteDialogDismissListener.
     */
    public final void showDeleteMembersDialog() {
        final Dialog dialog = new Dialog(StoreCRMListManagementActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams,
                R.id.popup_content_container);
        CustomTextView textView = (CustomTextView) UiUtils
                .inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        textView.setText("Deleting these contacts will remove them from this list.");

        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.popup_title);
        title.setText("Sure you want to delete?");
        CustomTextView leftAction = (CustomTextView) dialog.findViewById(R.id.left_action_button);
        leftAction.setText(getString(R.string.cancel));
        leftAction.setOnClickListener(new ContactDeleteDialogDismissListener(StoreCRMListManagementActivity.this, dialog));

        CustomTextView rightAction = (CustomTextView) dialog.findViewById(R.id.right_action_button);
        rightAction.setText(StoreCRMListManagementActivity.this.getString(R.string.delete));
        rightAction.setOnClickListener(new CrmListDeleteClickListener(StoreCRMListManagementActivity.this, dialog));
        // The same finishing check as the other dialogs keeps this one from being shown on a
        // closing activity.
        if (!StoreCRMListManagementActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Adds no handling of its own; results go straight to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Closing through this hook follows the same back steps, so an open sheet or selection mode is
     * dismissed first.
     */
    @Override
    public void finishActivity2() {
        handleBack();
    }

    @Override
    public void injectDependencies() {
    }

}
