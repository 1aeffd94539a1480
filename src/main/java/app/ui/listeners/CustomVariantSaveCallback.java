/*
 * Handles a successful save of a custom variant list. It updates the set of used variant names
 * kept in shared preferences under "USED_VARIANT_LISTS", copies the server's list, name and id
 * into the edited item, and hands the server response back to the calling screen as the activity
 * result before finishing. Errors are ignored, so on failure the activity stays open and the item
 * is left unchanged.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.o1.shop.ui.activity.EditCustomVariantActivity;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantItem;
import com.ixneto.CustomVariantListModel;
import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.StringListTypeToken;

import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;
import com.google.gson.Gson;

public class CustomVariantSaveCallback implements AppClient.ApiCallback
{
    public final EditCustomVariantActivity activity;
    public final CustomVariantItem item;

    @Override
    public void onError(ApiError error)
    {
    }

    @Override
    public void onSuccess(Object response)
    {
        CustomVariantListModel successResponse = (CustomVariantListModel) response;

        List<String> oldCustomVariants = item.getCustomVariantListModel().getVariantsList();
        List<String> newVariants = successResponse.getVariantsList();

        String varianListJson = AppPreferences.getInstance(activity).preferences.getString("USED_VARIANT_LISTS", "");
        // The stored value is a JSON array of strings. Gson returns null for an empty or absent
        // value, so the null check below starts from an empty list in that case.
        ArrayList<String> variantLists = (ArrayList<String>) new Gson().fromJson(varianListJson, new StringListTypeToken().getType());
        if (variantLists == null)
        {
            variantLists = new ArrayList<>();
        }
        // removeAll drops every occurrence of each old variant before the new ones are appended,
        // so variants kept across the edit move to the end. For example, stored [a, b, c] with old
        // [b] and new [b, d] becomes [a, c, b, d].
        variantLists.removeAll(oldCustomVariants);
        variantLists.addAll(newVariants);
        Gson gson = new Gson();
        varianListJson = gson.toJson(variantLists);
        AppPreferences.getInstance(activity).putString("USED_VARIANT_LISTS", varianListJson);

        item.getCustomVariantListModel().setVariantsList(successResponse.getVariantsList());
        item.getCustomVariantListModel().setVariantListName(successResponse.getVariantListName());
        item.getCustomVariantListModel().setVariantListId(successResponse.getVariantListId());

        // The response is wrapped with Parceler under "NEW_VARIANT_LIST". setResult must run
        // before finish so the caller receives RESULT_OK with this data.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NEW_VARIANT_LIST", Parcels.wrap(successResponse));
        data.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public CustomVariantSaveCallback(EditCustomVariantActivity activity, CustomVariantItem item)
    {
        this.activity = activity;
        this.item = item;
    }
}
