/*
 * Lets the user edit a saved custom variant group: its name and its list of tag values. The item
 * arrives as a Parcels-wrapped extra under "CUSTOM_VARIANT_ITEM" and is unwrapped in onCreate
 * before any view reads it. Tapping save checks the tags for duplicates, then checks the name
 * against the other group names stored in preferences, then checks that it is not blank. Only then
 * are the edited name and tags written into the item's model and an update request queued, with
 * its outcome handed to a CustomVariantSaveCallback that holds this activity and the item. The
 * pencil icon in the toolbar opens a confirmation dialog, and page views are reported on return
 * from background.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.ui.view.EditTag;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantItem;
import com.ixneto.CustomVariantListModel;

import app.api.callbacks.ResponseCallback;
import app.ui.listeners.CustomVariantSaveCallback;
import app.ui.listeners.ProductVariantActivity;
import app.ui.listeners.DialogCloseListener;
import app.v1.variants.VariantDeleteListener;
import app.v1.variants.EditVariantDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.StringListTypeToken2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import org.parceler.Parcels;

public class EditCustomVariantActivity extends ProductVariantActivity {

    public EditTag editTag;
    public CustomColorIconView pencilIcon;
    public CustomFontButton saveButton;
    public CustomVariantItem variantItem;
    public CustomFontEditText nameEditText;

    /**
     * Unwraps the same extra that onCreate reads; when the extra is absent, variantItem is left as
     * it was.
     */
    @Override
    public void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("CUSTOM_VARIANT_ITEM"))
            variantItem = (CustomVariantItem) Parcels.unwrap(extras.getParcelable("CUSTOM_VARIANT_ITEM"));

    }

    /**
     * Only the save button is handled; clicks from any other view id match no case and do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id){
            case R.id.save_changes:

                // Duplicate tags are checked before the name, so a list such as ["S", "S"] shows
                // the duplicate warning even when the name is also invalid.
                if (FeedUtils.hasNoDuplicates(editTag.getTagList())) {
                    String enteredVariantName = nameEditText.getText().toString().trim();
                    String oldEditedName = variantItem.getCategoryName();
                    // The stored value is a JSON array of existing group names. When it is absent,
                    // the default empty string makes Gson return null, which the fallback below
                    // turns into an empty list.
                    String jsonVariantArray = AppPreferences.getInstance(this)
                            .preferences.getString("PREF_CUSTOM_VARIANT_LIST_NAME", "");
                    Type stringType = new StringListTypeToken2().getType();
                    ArrayList<String> nameList = new Gson().fromJson(jsonVariantArray, stringType);
                    nameList = nameList != null ? nameList : new ArrayList<>();
                    // Drops the group's current name so that keeping it unchanged is not a
                    // conflict. For example, with stored ["Size", "Color"] and editing "Size",
                    // saving "Size" passes, but renaming it to "Color" shows the already-exists
                    // error.
                    nameList.remove(oldEditedName);
                    if (nameList.contains(enteredVariantName)) {
                        showErrorDialog(getString(R.string.variant_warning_group_name_already_exists));
                    } else {
                        // Emptiness is tested only after the conflict check, on the trimmed text,
                        // so a name of only spaces is rejected here.
                        if (nameEditText.getText().toString().trim().isEmpty()) {
                            showErrorDialog(getString(R.string.warning_group_name_cannot_be_empty));
                        } else {
                            variantItem.getCustomVariantListModel().setVariantListName(nameEditText.getText().toString());
                            variantItem.getCustomVariantListModel().setVariantsList(editTag.getWordList());
                            CustomVariantItem item = variantItem;
                            long storeId = AppUtils.getStoreId(this);
                            Long variantListId = item.getCustomVariantListModel().getVariantListId();
                            CustomVariantListModel customVariantListModel = item.getCustomVariantListModel();
                            CustomVariantSaveCallback saveCallback = new CustomVariantSaveCallback(this, item);
                            // The request is asynchronous; this method neither finishes the
                            // activity nor changes the UI further, leaving the outcome to the save
                            // callback.
                            AppClient.getApiService().updateTheCategory(storeId, variantListId, customVariantListModel)
                                    .enqueue(new ResponseCallback(saveCallback));
                        }
                    }

                    break;
                } else {
                    showErrorDialog(getString(R.string.warning_duplicate_variants_exists));
                    break;
                }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The item must be unwrapped before the toolbar setup below, because the title is built
        // from its category name.
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("CUSTOM_VARIANT_ITEM"))
            variantItem = (CustomVariantItem) Parcels.unwrap(extras.getParcelable("CUSTOM_VARIANT_ITEM"));

        setContentView(R.layout.activity_edit_custom_variant);
        setupAppToolbar(0, getString(R.string.edit_title) + variantItem.getCategoryName(), R.layout.toolbar_size_variant);
        pencilIcon = toolbar.findViewById(R.id.pencil);
        pencilIcon.setImageDrawable(getResources().getDrawable(2131231946));
        // A fresh dialog is built on every tap, so no dialog state carries over between openings.
        pencilIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCustomVariantActivity activity = EditCustomVariantActivity.this;
                EditVariantDialog deleteDialog = new EditVariantDialog(activity);
                deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteDialog.setContentView(R.layout.dialog_variant_group_delete_alert);
                deleteDialog.setCanceledOnTouchOutside(true);
                deleteDialog.setCancelable(true);
                // Copies the dialog window's current attributes first so that only the size and
                // gravity change: wrap content, centred.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(deleteDialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                deleteDialog.getWindow().setAttributes(params);
                TextView cancelView = (CustomTextView) deleteDialog.findViewById(R.id.action_cancel);
                TextView deleteView = (CustomTextView) deleteDialog.findViewById(R.id.action_delete);
                cancelView.setOnClickListener(new DialogCloseListener(deleteDialog));
                // Delete and cancel get separate listeners, and each receives the dialog so it can
                // act on it.
                deleteView.setOnClickListener(new VariantDeleteListener(deleteDialog));
                // Skips showing while the activity is finishing, since a dialog cannot be shown
                // for an activity that is closing.
                if (!deleteDialog.activity.isFinishing()) {
                    deleteDialog.show();
                }
            }
        });
        pencilIcon.setVisibility(View.VISIBLE);

        saveButton = findViewById(R.id.save_changes);
        saveButton.setOnClickListener(this);
        nameEditText = findViewById(R.id.name_of_variant);
        nameEditText.setText(variantItem.getCategoryName());

        editTag = findViewById(R.id.edit_tag_view);
        editTag.getEditText().requestFocus();
        // The callback returns true for every tag, so no entered tag is refused at this point.
        editTag.setTagAddCallBack(tag -> true);
        // Save is active when at least one tag exists, or when there are no tags but the input
        // field holds non-blank text. Otherwise it is dimmed to half alpha and made unclickable.
        editTag.setTagListChangeListener(new EditTag.TagListChangeListener() {
            @Override
            public void onTagListChanged(ArrayList<String> tagList) {

                if (tagList.size() > 0) {
                    saveButton.setAlpha(1);
                    saveButton.setClickable(true);
                } else if (tagList.size() == 0 && editTag.getEditText() != null && !editTag.getEditText().getText().toString().trim().isEmpty()) {
                    saveButton.setAlpha(1);
                    saveButton.setClickable(true);

                } else {
                    saveButton.setAlpha(.5f);
                    saveButton.setClickable(false);
                }
            }
        });

        // Starts dimmed whenever the input field is blank; only the tag-change listener above
        // turns it back on.
        if (editTag.getEditText() != null && editTag.getEditText().getText().toString().trim().isEmpty()) {
            saveButton.setAlpha(.5f);
            saveButton.setClickable(false);
        }
        // Loads the group's existing values into the tag view after the listener is attached.
        editTag.setTagList(variantItem.getCustomVariantListModel().getVariantsList());

        // Tapping anywhere on the card moves focus to the tag input and toggles the keyboard, but
        // only when the focus request succeeds.
        CardView layout = findViewById(R.id.containing_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTag.getEditText().requestFocus()) {
                    AppUtils.toggleKeyboard(EditCustomVariantActivity.this);
                }
            }
        });
    }

    @Override
    public void onSessionCleared() {

    }

    /**
     * Records the page view and sets the shared static AnalyticsErrorReporter.action to this page.
     * Any exception is reported instead of being thrown.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "VARIANT_EDIT_CUSTOM";
            pendingParams = new HashMap<>();
            pendingParams.put("PAGE_NAME", pageName);
            analytics.trackPage(pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }
}
