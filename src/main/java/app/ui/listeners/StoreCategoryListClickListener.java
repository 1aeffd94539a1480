/*
 * On click, opens StoreCategoryListActivity from the app settings screen, with the extras from
 * BaseActivity.createMandatoryExtras added to the intent. It uses startActivity, so the settings
 * screen gets no result back.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;

public final class StoreCategoryListClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public StoreCategoryListClickListener(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity appSettingsActivity = this.activity;
        Intent intent = new Intent(appSettingsActivity, StoreCategoryListActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        appSettingsActivity.startActivity(intent);
    }
}
