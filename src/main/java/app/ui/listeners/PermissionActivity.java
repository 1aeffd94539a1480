/*
 * Base activity that handles runtime permission requests. On API 23 and above it delegates to
 * ActivityCompat. Below that, it shows a dialog listing the messages for the request code,
 * remembers the code, and on the next resume reports success if the permission is now held.
 * Subclasses receive outcomes through onPermissionResult, both from the system result callback and
 * from that resume check.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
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

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public abstract class PermissionActivity extends BaseActivity {

    /**
     * Set only on the pre-23 path; with pendingRequestCode it tells onResume to recheck once,
     * where -1 means nothing is pending.
     */
    public boolean permissionDialogShown = false;
    public int pendingRequestCode = -1;

    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            permissionDialogShown = true;
            pendingRequestCode = requestCode;

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.non_marshmallow_permission_list_dialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog takes four tenths of the display height, e.g. 720 pixels on a screen 1800
            // pixels tall.
            layoutParams.height = (AppUtils.getDisplayMetrics2(this).heightPixels * 4) / 10;
            layoutParams.gravity = Gravity.CENTER;
            ListView listView = (ListView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.permissions_request_dialog_content_list);
            List<String> permissionMessages = ShopUtilsKt.getPermissionMessages(requestCode);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_new_feature_list_item, permissionMessages);
            listView.setAdapter(adapter);

            CustomTextView button = dialog.findViewById(R.id.action_button);
            button.setOnClickListener(new SettingsOpenClickListener(this, dialog));
            dialog.setOnCancelListener(new DialogCancelListener(this, requestCode));

            // With no messages for the code no dialog appears, but permissionDialogShown stays
            // true, so the next onResume still rechecks.
            if (!isFinishing() && permissionMessages.size() > 0) {
                dialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, so a multi-permission request counts as granted
        // when its first permission is; an empty result array counts as denied.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        onPermissionResult(requestCode, permissionGranted);

        // Once contacts access is granted, AppUtils.getUserId is called and its return value is
        // ignored.
        if (permissionGranted && Arrays.asList(permissions).contains(Manifest.permission.READ_CONTACTS)) {
            AppUtils.getUserId(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (permissionDialogShown) {
            permissionDialogShown = false;

            if (pendingRequestCode != -1) {
                // Only a granted permission is reported; on this path a denial is logged and never
                // passed to onPermissionResult.
                if (AppUtils.hasPermission(this, pendingRequestCode)) {
                    onPermissionResult(pendingRequestCode, true);
                } else {
                     Log.i("PermissionHandler", "Permission not granted");
                }
                pendingRequestCode = -1;
            }
        }
    }

    public abstract void onPermissionResult(int requestCode, boolean permissionGranted);

}
