/*
 * Base fragment that gives subclasses one path for permission requests and for share tracking.
 * From API 23, requestPermissionsCompat uses the system dialog. On older versions it shows an
 * in-app list of reasons with a settings link and remembers the request, so onResume can re-check
 * it when the user returns. A system result and a re-check that finds the permission granted both
 * end in the abstract onPermissionResult. trackShare stamps and posts a share record; after
 * success, it fetches new share tracking ids only when none are stored.
 */
package app.store.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.ShareMadeDetails;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public abstract class PermissionFragment extends BaseListFragment {

  public static final int INITIAL;
  public boolean pendingSettingsPermission = false;
  /**
   * -1 means no request is waiting to be re-checked after a return from settings.
   */
  public int pendingPermissionRequest = -1;

  static {
    INITIAL = 0;
  }

  public void trackShare(ShareMadeDetails details) {
    details.setTimestamp(System.currentTimeMillis());
    details.setUserId(AppUtils.getUserId(getHostActivity()));
    // Shares with a null or empty id are not posted at all.
    if (details.getShareId() != null && !details.getShareId().equalsIgnoreCase("")) {
      AppClient.postShareMadeDetails(details, new AppClient.ApiCallback<SuccessResponse>() {
        @Override
        public void onSuccess(SuccessResponse successResponse) {
          if (getHostActivity() != null) {
            // New ids are requested only when the stored list is absent or empty;
            // ShareListCallback hands the response to storage.
            if (AppPreferences.getInstance(getHostActivity()).sharedPreferences.contains("share_tracking_id_list") &&
                AppUtils.getShareTrackingIdList(getHostActivity()).size() > 0) {
              return;
            } else {
              Log.i("PHBF", "generateshare");
              AppClient.generateShareTrackingIds(new ShareListCallback(PermissionFragment.this));
            }
          }
        }

        @Override
        public void onError(ApiError apiError) {

        }
      });
    }
  }

  public void requestPermissionsCompat(String[] permissionName, int permissionId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(permissionName, permissionId);
    } else {
      // Before API 23 permissions cannot be requested at runtime, so the request id is remembered
      // and checked again in onResume.
      pendingSettingsPermission = true;
      pendingPermissionRequest = permissionId;
      final Dialog dialog = new Dialog(getHostActivity());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.non_marshmallow_permission_list_dialog);
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(dialog.getWindow().getAttributes());
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      // The dialog is 40% of the screen height. For example, 1920 px gives 4*1920/10 = 768 px;
      // multiplying first keeps integer division from dropping the fraction early.
      lp.height = 4 * AppUtils.getDisplayMetrics(getHostActivity()).heightPixels / 10;
      lp.gravity = Gravity.CENTER;
      dialog.getWindow().setAttributes(lp);
      final ListView permissionListView = dialog.findViewById(R.id.permissions_request_dialog_content_list);
      List<String> permList = ShopUtilsKt.getPermissionMessages(permissionId);
      final ArrayAdapter<String> adapter =
          new ArrayAdapter<>(getHostActivity(), R.layout.layout_new_feature_list_item, permList);
      permissionListView.setAdapter(adapter);
      final CustomTextView settingsLink = dialog.findViewById(R.id.action_button);
      settingsLink.setOnClickListener(new SettingsLinkClickListener(this, dialog));
      dialog.setOnCancelListener(new DialogCancelListener(this, permissionId));
      // With no reason messages for this id, the dialog is built but not shown, while the pending
      // flags stay set.
      if (getHostActivity() != null && permList.size() > 0) dialog.show();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the first result is read, so with several permissions the outcome follows the first
    // one. An empty result, as for a cancelled request, counts as a denial.
    boolean permissionGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    onPermissionResult(requestCode, permissionGranted);
    if (permissionGranted
        && Arrays.asList(permissions).contains(Manifest.permission.READ_CONTACTS)) {
      getHostActivity();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared first, so a later resume does not re-check the same request.
    if (pendingSettingsPermission) {
      pendingSettingsPermission = false;
      if (pendingPermissionRequest != -1) {
        if (AppUtils.hasPermission(getHostActivity(), pendingPermissionRequest)) {
          // On this path a denial is only logged; onPermissionResult is called only when the
          // permission is now held.
          onPermissionResult(pendingPermissionRequest, true);
        } else {
          Log.i("PermissionFragment", "Permission not granted");
        }
        pendingPermissionRequest = -1;
      }
    }
  }

  public abstract void onPermissionResult(int permissionId, boolean isGranted);
}
