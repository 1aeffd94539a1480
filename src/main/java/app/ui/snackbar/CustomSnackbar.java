/*
 * Material bottom bar that shows a caller-supplied content view on BaseTransientBottomBar. Its
 * content callback has empty animate hooks, so the content view runs no animation of its own while
 * the bar shows or hides.
 */
package app.ui.snackbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    public static final int duration = 0;

    public CustomSnackbar(@NonNull ViewGroup parent, @NonNull View content, @NonNull SnackbarContentCallback contentCallback) {
        super(parent, content, contentCallback);
    }

    public static class SnackbarContentCallback implements BaseTransientBottomBar.ContentViewCallback {

        public View view;

        public SnackbarContentCallback(View view) {
            this.view = view;
        }

        @Override
        public void animateContentIn(int delay, int duration) {

        }

        @Override
        public void animateContentOut(int delay, int duration) {

        }
    }
}
