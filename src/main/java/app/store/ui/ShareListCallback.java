/*
 * Receives newly generated share tracking ids and passes them to AppUtils.mergeStoredList. This
 * happens only when a response body arrived and the fragment still has a host activity. Errors are
 * ignored, so the stored ids stay as they were.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.StringListElements;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

public class ShareListCallback implements AppClient.ApiCallback<StringListElements> {

  public final PermissionFragment fragment;

  public ShareListCallback(PermissionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(StringListElements stringListElements) {
    if (stringListElements != null && fragment.getHostActivity() != null) {
      AppUtils.mergeStoredList(fragment.getHostActivity(), stringListElements.getListElements());
    }
  }

  @Override
  public void onError(ApiError error) {
  }
}
