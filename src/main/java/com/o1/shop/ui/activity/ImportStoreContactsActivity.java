/*
 * A contact picker whose state lives in public fields shared with its listeners. onCreate finds
 * the views and attaches listeners that each receive the activity, then either loads the phone
 * book or asks for the contacts permissions. PhoneBookLoadTask reads the contacts off screen and
 * hands them to onContactsLoaded, which resets the counts and calls setupContactsList to build the
 * adapter. updateSelectAllButton and updateImportButton only reflect selectedCount and totalCount,
 * so they must be called again whenever those change.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneto.info.PhoneContactModel;
import com.o1.dash101.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PhoneContactAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ContactSearchWatcher;
import app.ui.listeners.ContactsLoadTask;
import app.ui.listeners.DrawableClearTouchListener;
import app.ui.listeners.ImportContactSelectionListener;
import app.ui.listeners.ImportContactsClickListener;
import app.ui.listeners.ImportContactsScrollListener;
import app.ui.listeners.ImportContactsSearchClickListener;
import app.ui.listeners.SelectAllContactsClickListener;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

/**
 * The phone book with a check box per contact. With crmRelated the picked contacts are added to the
 * store's contacts (result "imported_contact_list_model"); otherwise they are invited to the app by
 * SMS (refer via contacts). The selection, search and import are run by the listeners in
 * app.ui.listeners, which read and write the fields here.
 */
public class ImportStoreContactsActivity extends BaseActivity {

    private static final String EXTRA_CRM_RELATED = "CRM_RELATED";
    /**
     * The value 13 serves both as the requestPermissions code and as the argument to
     * AppUtils.hasPermission, so the request and both checks use one number.
     */
    private static final int CONTACTS_PERMISSION = 13;
    /** ContactsLoadTask type: contacts with their categorised numbers and e-mail ids. */
    private static final int LOAD_CATEGORISED_CONTACTS = 301;

    public boolean crmRelated;
    public List<PhoneContactModel> contacts;
    /**
     * Created eagerly, so code that reads it before any search gets an empty list rather than
     * null.
     */
    public ArrayList<PhoneContactModel> filteredContacts = new ArrayList<>();
    public int selectedCount;
    public int totalCount;
    public Dialog progressDialog;
    public AnalyticsTracker analyticsTracker;

    public RecyclerView recyclerView;
    public TextView emptyTextView;
    public ProgressBar progressBar;
    public EditText searchEditText;
    public Drawable toolbarIcon;
    public View headerLayout;
    public View searchBarLayout;
    public View floatingSearchContainer;
    public View selectionBar;
    public ImageView searchIcon;
    public TextView countTextView;
    public TextView selectAllButton;
    public Button importButton;
    public Animation slideInAnimation;
    public Animation hideAnimation;

    /** adapter lists every contact; searchAdapter / contactAdapter the ones a search found. */
    public PhoneContactAdapter adapter;
    public PhoneContactAdapter searchAdapter;
    public PhoneContactAdapter contactAdapter;

    public static Intent createIntent(Context context, boolean crmRelated) {
        Intent intent = new Intent(context, ImportStoreContactsActivity.class);
        intent.putExtra(EXTRA_CRM_RELATED, crmRelated);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /** Shows (VISIBLE, 0) or dismisses (any other value) the blocking progress dialog. */
    public static void toggleProgressDialog(ImportStoreContactsActivity activity, int visibility) {
        // Any value other than View.VISIBLE dismisses, so GONE and INVISIBLE act alike. The dialog
        // is created once and reused.
        if (visibility == View.VISIBLE) {
            if (activity.progressDialog == null) {
                activity.progressDialog = AppUtils.createProgressDialog(activity);
            }
            // Skipped while finishing, because showing a dialog for an activity that is going away
            // can throw.
            if (!activity.isFinishing()) activity.progressDialog.show();
        } else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /** Shows the whole phone book, with the current selection. */
    public static void setupContactsList(ImportStoreContactsActivity activity) {
        activity.adapter = new PhoneContactAdapter(activity);
        activity.adapter.addContacts(activity.contacts);
        activity.adapter.listener = new ImportContactSelectionListener(activity);
        // A search adapter stays the one the search listeners refresh.
        activity.searchAdapter = activity.adapter;
        // A fresh adapter replaces the list's adapter on every call, so a reload rebuilds the rows
        // from contacts.
        activity.recyclerView.setAdapter(activity.adapter);
        // Both labels are refreshed from the counts that onContactsLoaded has just reset.
        activity.updateSelectAllButton();
        activity.updateImportButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_store_contacts);
        // Defaults to false, so an intent built without createIntent gets the invite label in
        // updateImportButton.
        crmRelated = getIntent().getBooleanExtra(EXTRA_CRM_RELATED, false);
        analyticsTracker = AnalyticsTracker.getInstance(this);

        headerLayout = findViewById(R.id.import_contacts_header);
        searchBarLayout = findViewById(R.id.import_contacts_search_bar);
        // Both fields point to the same view, so anything that hides or animates one affects the
        // other.
        floatingSearchContainer = searchBarLayout;
        selectionBar = findViewById(R.id.import_contacts_selection_bar);
        searchIcon = findViewById(R.id.import_contacts_search_icon);
        countTextView = findViewById(R.id.import_contacts_count);
        selectAllButton = findViewById(R.id.import_contacts_select_all);
        importButton = findViewById(R.id.import_contacts_button);
        recyclerView = findViewById(R.id.import_contacts_list);
        emptyTextView = findViewById(R.id.import_contacts_empty);
        progressBar = findViewById(R.id.import_contacts_progress);
        searchEditText = findViewById(R.id.import_contacts_search_text);
        // Index 2 of getCompoundDrawablesRelative is the end drawable (the order is start, top,
        // end, bottom). It is null when the layout sets none.
        toolbarIcon = searchEditText.getCompoundDrawablesRelative()[2];
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new ImportContactsScrollListener(this));
        findViewById(R.id.import_contacts_back).setOnClickListener(v -> onBackPressed());
        searchIcon.setOnClickListener(new ImportContactsSearchClickListener(this));
        searchEditText.addTextChangedListener(new ContactSearchWatcher(this));
        searchEditText.setOnTouchListener(new DrawableClearTouchListener(this));
        selectAllButton.setOnClickListener(new SelectAllContactsClickListener(this));
        importButton.setOnClickListener(new ImportContactsClickListener(this));
        // Labels start at zero before anything is loaded. The real total is set in
        // onContactsLoaded.
        updateContactsCount(0);
        updateImportButton();

        // If the permission is already granted, loading starts at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (AppUtils.hasPermission(this, CONTACTS_PERMISSION)) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, CONTACTS_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass call above.
        if (requestCode != CONTACTS_PERMISSION) return;
        if (AppUtils.hasPermission(this, CONTACTS_PERMISSION)) {
            loadContacts();
        } else {
            // Without the permission there is no phone book to list, so a denial shows a toast and
            // closes the screen.
            showErrorToast(getString(R.string.SELLTOCONTACTS_request_contact_permission));
            finish();
        }
    }

    /** Reads the phone book in the background, then lists it. */
    public void loadContacts() {
        progressBar.setVisibility(View.VISIBLE);
        // A new task is started on each call, and its result returns through
        // PhoneBookLoadTask.onPostExecute.
        new PhoneBookLoadTask(this).execute();
    }

    public void onContactsLoaded(ArrayList<PhoneContactModel> loaded) {
        progressBar.setVisibility(View.GONE);
        // A null result becomes an empty list, so contacts is never null after a load. With 120
        // contacts, the count reads 120, selectedCount is 0 and the button reads select all.
        contacts = loaded != null ? loaded : new ArrayList<>();
        totalCount = contacts.size();
        selectedCount = 0;
        updateContactsCount(totalCount);
        // The list is set up even when empty, so adapter and searchAdapter are never null after a
        // load.
        if (contacts.isEmpty()) {
            emptyTextView.setText(getString(R.string.import_contacts_none));
            emptyTextView.setVisibility(View.VISIBLE);
        }
        setupContactsList(this);
    }

    public void updateContactsCount(int count) {
        countTextView.setText(getString(R.string.import_contacts_count, String.valueOf(count)));
    }

    /** "Select all" until every contact is picked, then "Deselect all". */
    public void updateSelectAllButton() {
        // The totalCount > 0 test keeps an empty phone book on select all, since with 0 of 0 the
        // comparison alone would be true. Five of five selected shows deselect all; four of five
        // shows select all.
        boolean allSelected = totalCount > 0 && selectedCount >= totalCount;
        selectAllButton.setText(allSelected ? R.string.import_contacts_deselect_all : R.string.import_contacts_select_all);
    }

    /** The import (or invite) button counts the picked contacts; with none picked the server's answer says so. */
    public void updateImportButton() {
        String count = String.valueOf(selectedCount);
        // crmRelated picks between the import and invite strings, and both take the count as text,
        // such as "3".
        importButton.setText(crmRelated ? getString(R.string.import_contacts_import, count) : getString(R.string.import_contacts_invite, count));
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onReturnFromBackground() {
    }

    /** Hands the loaded phone book back to the screen. */
    public static class PhoneBookLoadTask extends ContactsLoadTask {
        public final ImportStoreContactsActivity activity;

        public PhoneBookLoadTask(ImportStoreContactsActivity activity) {
            super(activity, LOAD_CATEGORISED_CONTACTS);
            this.activity = activity;
        }

        @Override
        protected void onPostExecute(ArrayList<PhoneContactModel> loaded) {
            // A back press during the load finishes the activity, so the result is dropped instead
            // of touching views that are going away.
            if (!activity.isFinishing()) activity.onContactsLoaded(loaded);
        }
    }
}
