/*
 * Base activity that records shares and asks for permissions. recordShare stamps a share with the
 * time and user id. Credit-granting shares are saved locally, and others are posted to the server.
 * Both routes then call refreshShareTrackingIds, which fetches new ids only when the stored list
 * is missing or empty. From API 23 on, permissions use the runtime request. Older versions show a
 * dialog of reasons and check the permission on the next onResume. Every route reports through the
 * abstract onPermissionResult(requestCode, granted).
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ShareMadeDetails;
import com.ixneto.StringListElements;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class SettingsHostActivity extends Activity {

    public HashMap<String, Object> propertyMap;
    public String primaryValue;
    public String secondaryValue;
    /**
     * Set while the dialog route waits for the user to come back, and it works together with
     * pendingRequestCode, where -1 means no request is pending.
     */
    public boolean awaitingPermissionResult = false;
    public int pendingRequestCode = -1;


    public void refreshShareTrackingIds() {
        // A fetch happens only when the key is missing or the stored list has size 0. A non-empty
        // list means no network call.
        if (!AppPreferences.getInstance(getApplicationContext()).preferences.contains("share_tracking_id_list") || AppUtils.getShareTrackingIdList(this).size() <= 0) {
            // Errors are ignored, and a result is merged into the stored list only when it is
            // non-null and the activity is not finishing.
            AppClient.generateShareTrackingIds(new AppClient.ApiCallback<StringListElements>() {
                @Override
                public void onError(ApiError e) {

                }

                @Override
                public void onSuccess(StringListElements stringListElements) {
                    if (stringListElements != null && !SettingsHostActivity.this.isFinishing()) {
                        AppUtils.mergeStoredList(getApplicationContext(), stringListElements.getListElements());
                    }
                }
            });
        }
    }

    public void recordShare(ShareMadeDetails shareMadeDetails) {
        shareMadeDetails.setTimestamp(System.currentTimeMillis());
        shareMadeDetails.setUserId(AppUtils.getUserId(this));
        // A null or "" share id means nothing is saved or posted and no refresh happens, though
        // the timestamp and user id were already set on the object.
        if (shareMadeDetails.getShareId() != null && !shareMadeDetails.getShareId().equalsIgnoreCase("")) {
            // Credit-granting shares are saved locally instead of being posted here, and the id
            // refresh follows right away.
            if (shareMadeDetails.getGrantCreditsOnShare()) {
                AppUtils.saveShareDetails(getApplicationContext(), shareMadeDetails);
                refreshShareTrackingIds();
                return;
            }
            // The refresh runs only after a successful post, and a failed post is silently
            // ignored.
            AppClient.postShareMadeDetails(shareMadeDetails, new AppClient.ApiCallback<SuccessResponse>() {
                @Override
                public void onError(ApiError e) {
                }

                @Override
                public void onSuccess(SuccessResponse successResponse) {
                    SettingsHostActivity.this.refreshShareTrackingIds();
                }
            });
        }
    }

    public void requestPermissionsWithFallback(final String[] strArr, final int i) {
        // API 23 is Android 6.0. On these versions the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, strArr, i);
            return;
        }
        // Pre-Marshmallow: show the permission list dialog instead of a runtime request
        awaitingPermissionResult = true;
        pendingRequestCode = i;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.non_marshmallow_permission_list_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is 40% of the screen height, with the multiplication done first. For example,
        // 1920 px gives 1920 * 4 / 10 = 768 px.
        layoutParams.height = AppUtils.getDisplayMetrics2(this).heightPixels * 4 / 10;
        layoutParams.gravity = Gravity.CENTER;
        ListView permissionList = (ListView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.permissions_request_dialog_content_list);
        // The listed reasons are chosen by the request code.
        List permissionMessages = ShopUtilsKt.getPermissionMessages(i);
        permissionList.setAdapter(new ArrayAdapter(this, R.layout.layout_new_feature_list_item, permissionMessages));
        ((CustomTextView) dialog.findViewById(R.id.action_button)).setOnClickListener(new OpenSettingsClickListener(this, dialog));
        // Cancelling counts as a denial for this request code.
        dialog.setOnCancelListener(cancelledDialog -> onPermissionResult(i, false));
        // The waiting flags are set before this check, so onResume still tests the permission even
        // when an empty list keeps the dialog hidden.
        if (!isFinishing() && permissionMessages.size() > 0) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Counted as granted only when at least one result came back and the first one is 0
        // (PERMISSION_GRANTED). Any later results are ignored, and an empty array counts as
        // denied.
        boolean z = iArr.length > 0 && iArr[0] == 0;
        onPermissionResult(i, z);
        // After a READ_CONTACTS grant, getUserId is called and its return value is not used.
        if (z && Arrays.asList(strArr).contains("android.permission.READ_CONTACTS")) {
            AppUtils.getUserId(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so each dialog request is checked on one resume only.
        if (awaitingPermissionResult) {
            awaitingPermissionResult = false;
            if (pendingRequestCode != -1) {
                // When the permission is still missing, only a log line is written and
                // onPermissionResult(false) is not called. A denial by cancelling the dialog is
                // reported by its cancel listener instead.
                if (AppUtils.hasPermission(this, pendingRequestCode))
                    onPermissionResult(pendingRequestCode, true);
                else Log.i("PermissionHandler", "Permission not granted");
                pendingRequestCode = -1;
            }
        }
    }


    /**
     * Implemented by subclasses. i is the request code and z is true when the permission was
     * granted.
     */
    public abstract void onPermissionResult(int i, boolean z);
}
