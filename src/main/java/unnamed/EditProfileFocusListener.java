/*
 * Marks the edit profile screen as having pending changes when a field's focus changes. Modes 1
 * and 2 set the flag on any focus change, whether gained or lost. Modes 0 and 3 act only when
 * focus is gained, and then open showDobPicker or the occupation dialog.
 */
package unnamed;

import android.view.View;

import com.o1.shop.ui.sideMenu.EditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object activity;

    public EditProfileFocusListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean z) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                ((EditProfileActivity) this.activity).hasPendingChanges = true;
            } else if (i == 2) {
                ((EditProfileActivity) this.activity).hasPendingChanges = true;
            } else if (i == 3) {
                // Focus loss is ignored here, so just leaving this field neither flags a change
                // nor reopens the dialog.
                if (z) {
                    EditProfileActivity editProfileActivity = (EditProfileActivity) this.activity;
                    editProfileActivity.hasPendingChanges = true;
                    editProfileActivity.showOccupationDialog();
                }
            } else {
                // Modes above 3 throw a NullPointerException.
                throw null;
            }
        } else if (z) {
            EditProfileActivity editProfileActivity2 = (EditProfileActivity) this.activity;
            editProfileActivity2.hasPendingChanges = true;
            // The focused view is checked non-null and then handed to showDobPicker.
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            editProfileActivity2.showDobPicker(v);
        }
    }
}
