/*
 * Routes clicks on the edit-profile screen to EditProfileActivity according to actionType, and
 * keeps the activity's hasPendingChanges flag current. Most field edits set the flag. Case 6 reads
 * it to choose between a discard prompt and finishing, and case 11 submits only when the displayed
 * store name is non-empty.
 */
package unnamed;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.sideMenu.EditProfileActivity;
import com.o1.shop.ui.view.CustomFontEditText;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditProfileClickListener implements View.OnClickListener {
   /**
    * Values 0 to 11 are handled; any other value throws a NullPointerException.
    */
   public final int actionType;
   public final Object activity;

   public EditProfileClickListener(int actionType, Object activity) {
      this.actionType = actionType;
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      switch(this.actionType) {
      case 0:
         Intrinsics.checkNotNullExpressionValue(it, "it");
         ((EditProfileActivity)this.activity).showDobPicker(it);
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         return;
      case 1:
         // Both branches open the image sheet, passing whether a profile image already exists;
         // opening it does not set the pending flag.
         if (((EditProfileActivity)this.activity).hasProfileImage) {
            ((EditProfileActivity)this.activity).showProfileImageSheet(true);
         } else {
            ((EditProfileActivity)this.activity).showProfileImageSheet(false);
         }

         return;
      case 2:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         ((EditProfileActivity)this.activity).selectFemale();
         return;
      case 3:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         ((EditProfileActivity)this.activity).selectMale();
         return;
      case 4:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         ((EditProfileActivity)this.activity).selectOther();
         return;
      case 5:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         // With an existing image, the current URL is previewed; otherwise the sheet opens in its
         // no-image mode, as in case 1.
         if (((EditProfileActivity)this.activity).hasProfileImage) {
            ((EditProfileActivity)this.activity).openProfileImagePreview(((EditProfileActivity)this.activity).profileImageUrl, true);
         } else {
            ((EditProfileActivity)this.activity).showProfileImageSheet(false);
         }

         return;
      case 6:
         // Leaving with unsaved edits asks the user first; with no edits, the activity finishes
         // directly.
         if (((EditProfileActivity)this.activity).hasPendingChanges) {
            ((EditProfileActivity)this.activity).showDiscardDialog();
         } else {
            ((EditProfileActivity)this.activity).finishAfterDialog();
         }

         return;
      // Cases 7 and 8 only mark the form as changed, without opening anything.
      case 7:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         return;
      case 8:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         return;
      case 9:
         ((EditProfileActivity)this.activity).hasPendingChanges = true;
         ((EditProfileActivity)this.activity).showOccupationDialog();
         return;
      // Unlike case 9, opening the occupation dialog here does not mark the form as changed.
      case 10:
         ((EditProfileActivity)this.activity).showOccupationDialog();
         return;
      case 11:
         CustomFontEditText storeNameText = (CustomFontEditText)((EditProfileActivity)this.activity)._$_findCachedViewById(R.id.et_store_name_displayed);
         Intrinsics.checkNotNullExpressionValue(storeNameText, "et_store_name_displayed");
         CharSequence storeName = storeNameText.getText();
         // A null or zero-length text counts as empty and blocks the submit with a toast.
         // Whitespace-only text such as " " has length 1 and is submitted.
         if (storeName == null || storeName.length() == 0) {
            AppUtils.showShortGreyToast((EditProfileActivity)this.activity, "Name Displayed to the Customers can't be empty.");
         } else {
            ((EditProfileActivity)this.activity).submitProfileChanges();
         }

         return;
      default:
         throw null;
      }
   }
}
