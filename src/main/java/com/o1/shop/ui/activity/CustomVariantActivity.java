/*
 * The EditTag view holds the values, and its list-change callback turns the done button on and
 * off. onDoneClicked validates the words, then builds the VariantNameDialog by hand. The dialog's
 * save and skip buttons go to listeners that hold the dialog. finishWithResult is the one place
 * here that sets a result.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.EditTag;

import java.util.ArrayList;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.CustomVariantFocusListener;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.v1.variants.VariantConfirmListener;
import app.v1.variants.VariantNameDialog;
import app.v1.variants.VariantRefreshListener;

/**
 * Adds a new custom variant group to a product (opened from the product form with request 3):
 * the seller types the variant values as tags, then may save them as a named group for later
 * products (VariantNameDialog: the name is checked against existing groups before the group is
 * posted) or use them for this product only. The values, group name and id go back under the
 * EXTRA_CUSTOM_VARIANT_* extras.
 */
public class CustomVariantActivity extends BaseActivity {

    public EditTag editTagView;
    public CustomFontButton doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_variant);
        editTagView = findViewById(R.id.custom_variant_edit_tag_view);
        doneButton = findViewById(R.id.custom_variant_done);
        findViewById(R.id.custom_variant_container).setOnClickListener(new CustomVariantFocusListener(this));
        findViewById(R.id.custom_variant_back_button).setOnClickListener(v -> onBackPressed());
        // Every typed tag is accepted as it is; checks happen only when done is pressed.
        editTagView.setTagAddCallBack(tag -> true);
        // The done button is live exactly while at least one tag exists.
        editTagView.setTagListChangeListener(tagList -> setDoneEnabled(!tagList.isEmpty()));
        editTagView.getEditText().requestFocus();
        // There are no tags yet, so done starts disabled.
        setDoneEnabled(false);
        doneButton.setOnClickListener(v -> onDoneClicked());
    }

    public final void setDoneEnabled(boolean enabled) {
        // A disabled button stays visible at half opacity and stops taking clicks.
        doneButton.setAlpha(enabled ? 1f : .5f);
        doneButton.setClickable(enabled);
    }

    public final void onDoneClicked() {
        ArrayList<String> names = editTagView.getWordList();
        // An empty word list shows an error and opens no dialog.
        if (names.isEmpty()) {
            showErrorDialog(getString(R.string.product_variant_description_empty_error));
            return;
        }
        // Duplicates are tested on the tag list, not the word list; any repeat shows a warning and
        // stops here.
        if (!FeedUtils.hasNoDuplicates(editTagView.getTagList())) {
            showErrorDialog(getString(R.string.warning_duplicate_variants_exists));
            return;
        }
        AppUtils.hideKeyboardFromView(this, doneButton);
        VariantNameDialog dialog = new VariantNameDialog(this, names);
        // The dialog's views can be found only after its content view is set, and its fields are
        // filled before the buttons get listeners that use them.
        dialog.setContentView(R.layout.dialog_variant_group_name);
        dialog.titleText = dialog.findViewById(R.id.variant_group_name_title);
        dialog.nameInput = dialog.findViewById(R.id.variant_group_name_input);
        dialog.saveButton = dialog.findViewById(R.id.variant_group_name_save);
        dialog.warningText = dialog.findViewById(R.id.variant_group_name_warning);
        dialog.inputBackground = dialog.nameInput.getBackground();
        dialog.warningText.setText(R.string.variant_warning_group_name_already_exists);
        // The name-clash warning starts hidden.
        dialog.warningText.setVisibility(View.GONE);
        dialog.saveButton.setOnClickListener(new VariantRefreshListener(dialog));
        dialog.findViewById(R.id.variant_group_name_skip).setOnClickListener(new VariantConfirmListener(dialog));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Returns the variant values to the product form; saved says whether they became a named group. */
    public void finishWithResult(ArrayList<String> variantNames, String variantListName, long variantListId, boolean saved) {
        // The result is always RESULT_OK; the saved flag in EXTRA_IS_CATEGORY_SAVED is what tells
        // the product form whether a named group was made.
        Intent data = new Intent();
        data.putStringArrayListExtra("EXTRA_CUSTOM_VARIANT_NAME_LIST", variantNames);
        data.putExtra("EXTRA_CUSTOM_VARIANT_LIST_NAME", variantListName);
        data.putExtra("EXTRA_CUSTOM_VARIANT_LIST_ID", variantListId);
        data.putExtra("EXTRA_IS_CATEGORY_SAVED", saved);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onReturnFromBackground() {
    }
}
