/*
 * Handles the cancel button of the margin-edit popup by adding the catalogue id to a string set
 * stored under CANCEL_SET_POP_MARGIN. It then notifies the MarginDialog's feed callback and closes
 * the popup.
 */
package app.order.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.util.AppPreferences;

import java.util.HashSet;
import java.util.Set;

public final class PopupCancelClickListener implements View.OnClickListener {
    public final MarginDialog dialog;
    public final long catalogueId;
    public final Dialog popupDialog;

    @Override
  public final void onClick(View it) {
    MarginDialog dialog = this.dialog;
    Set<String> cancelSet = AppPreferences.getInstance(dialog.context).preferences.getStringSet("CANCEL_SET_POP_MARGIN", null);
    if (cancelSet == null) {
      cancelSet = new HashSet<>();
    } else {
      // copy, the set returned by SharedPreferences must not be modified
      cancelSet = new HashSet<>(cancelSet);
    }

    // The id is stored as text; a set ignores duplicates, so cancelling the same catalogue twice
    // keeps a single entry.
    cancelSet.add(Long.toString(this.catalogueId));
    SharedPreferences.Editor editor = AppPreferences.getInstance(dialog.context).preferences.edit();
    editor.putStringSet("CANCEL_SET_POP_MARGIN", cancelSet);
    editor.apply();
    // This requires the MarginDialog to carry a FeedCallback, which among its constructors only
    // the three-argument one sets.
    dialog.callback.onCancel();
    this.popupDialog.dismiss();
  }

  public PopupCancelClickListener(MarginDialog dialog, long catalogueId, Dialog popupDialog) {
    this.dialog = dialog;
    this.catalogueId = catalogueId;
    this.popupDialog = popupDialog;
  }
}
