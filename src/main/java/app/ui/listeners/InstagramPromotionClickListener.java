package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInstagramPromotionActivity;
import com.ixneto.StorePromotionItemModel;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

/**
 * Click handler for the button on the Instagram sharing tip dialog. It records in shared
 * preferences that the multi-sharing tip has been shown, closes the dialog, and starts sharing the
 * given promotion item to Instagram through the activity.
 */
public class InstagramPromotionClickListener implements View.OnClickListener
{
    public final StoreInstagramPromotionActivity activity;
    public final Dialog dialog;
    public final StorePromotionItemModel model;

    @Override
    public void onClick(View view)
    {
        // The flag is saved before sharing starts, so it is stored even if sharing moves the user
        // into another app.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "instagram_multi_sharing_tip_shown", true);
        dialog.dismiss();
        activity.shareToInstagram(model);
    }

    public InstagramPromotionClickListener(StoreInstagramPromotionActivity activity, Dialog dialog,
                                           StorePromotionItemModel model)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.model = model;
    }
}
