package app.v1.variants;

import static android.view.View.VISIBLE;

import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantCategoryLists;
import com.ixneto.CustomVariantListModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.CustomVariantPostCallback;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Second step of saving a variant name. It receives the store's custom variant lists and rejects
 * the entered name if it is blank or already used; otherwise it posts a new CustomVariantListModel
 * whose response goes to VariantListCallback. The save button, made unclickable by
 * VariantRefreshListener, becomes clickable again on error and on rejection. After a post it stays
 * blocked until VariantListCallback restores it.
 */
public class VariantSaveCallback implements AppClient.ApiCallback {
    public final VariantNameDialog dialog;

    public VariantSaveCallback(VariantNameDialog variantNameDialog) {
        dialog = variantNameDialog;
    }

    @Override
    public void onError(ApiError error) {
        // A failed fetch shows no warning; it only re-enables save so the user can try again.
        dialog.saveButton.setClickable(true);
    }


    @Override
    public void onSuccess(Object Response) {
        CustomVariantCategoryLists categoryLists = (CustomVariantCategoryLists) Response;
        ArrayList<String> listNames = new ArrayList<>();
        for (CustomVariantListModel customVariantListModel : categoryLists.getCustomVariantListModelLists()) {
            listNames.add(customVariantListModel.getVariantListName());
        }
        // The four built-in names are added so a new list cannot reuse them. Matching is trimmed
        // and case-insensitive: with an existing list "Sleeve", the input " sleeve " is rejected.
        listNames.add(dialog.activity.getString(R.string.size));
        listNames.add(dialog.activity.getString(R.string.color));
        listNames.add(dialog.activity.getString(R.string.color_and_size));
        listNames.add(dialog.activity.getString(R.string.custom));
        // temp records that the name was rejected, which skips both the duplicate scan and the
        // post.
        boolean temp = false;
        if (dialog.nameInput.getText().toString().trim().isEmpty()) {
            // Highlight the input and shake the warning text
            if (dialog.inputBackground instanceof GradientDrawable) {
                ((GradientDrawable) dialog.inputBackground).setStroke(2, dialog.getContext().getResources().getColor(R.color.theme_secondary));
            }
            dialog.warningText.setText(R.string.variant_group_name_warning);
            dialog.warningText.setVisibility(VISIBLE);
            Animation shakeIt = AnimationUtils.loadAnimation(dialog.activity, R.anim.shake_it);
            dialog.warningText.startAnimation(shakeIt);
            temp = true;
        }
        if (!temp) {
            // Reject a name that is already taken
            for (String categoryName : listNames) {
                if (categoryName.trim().equalsIgnoreCase(dialog.nameInput.getText().toString().trim())) {
                    if (dialog.inputBackground instanceof GradientDrawable) {
                        ((GradientDrawable) dialog.inputBackground).setStroke(2, dialog.getContext().getResources().getColor(R.color.theme_secondary));
                    }
                    dialog.warningText.setVisibility(VISIBLE);
                    Animation shakeIt = AnimationUtils.loadAnimation(dialog.activity, R.anim.shake_it);
                    dialog.warningText.startAnimation(shakeIt);
                    temp = true;
                    break;
                }
            }
            if (!temp) {
                // The new list is built with id 0, the trimmed name and the dialog's
                // existingNames.
                CustomVariantListModel customVariantListModel = new CustomVariantListModel(0L,
                        dialog.nameInput.getText().toString().trim(),
                        dialog.existingNames);

                long storeId = AppUtils.getStoreId(dialog.activity);
                VariantListCallback listCallback = new VariantListCallback(this);
                AppClient.getApiClient().postCustomVariant(storeId, customVariantListModel).enqueue(new CustomVariantPostCallback(listCallback));
                // Returning here skips the re-enable below, so save stays unclickable while the
                // post is pending.
                return;
            }
        }
        // Reached only after a rejection, letting the user edit the name and retry.
        dialog.saveButton.setClickable(true);
    }
}
