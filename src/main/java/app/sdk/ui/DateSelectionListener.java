/*
 * Static helper with a private constructor, so it cannot be instantiated from outside.
 * resolveActivity builds an implicit Intent for the action and returns null when no installed
 * activity answers it.
 */
package app.sdk.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Looks up the installed activity that answers an intent action; TruePopupClient uses it to tell whether an app
 * that shares the user's profile is present.
 */
final class DateSelectionListener {

    private DateSelectionListener() {
    }

    @Nullable
    static ComponentName resolveActivity(Context context, String action) {
        return new Intent(action).resolveActivity(context.getPackageManager());
    }
}
