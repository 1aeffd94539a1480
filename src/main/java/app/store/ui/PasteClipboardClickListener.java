/*
 * Pastes the clipboard's text into the paste screen's description field and shakes its open
 * button. It reaches both through the fragment's public fields, so it must only fire after
 * onCreateView has set them.
 */
package app.store.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class PasteClipboardClickListener implements View.OnClickListener {
    public final PasteFacebookTextFragment fragment;

    public PasteClipboardClickListener(PasteFacebookTextFragment pasteFacebookTextFragment) {
        this.fragment = pasteFacebookTextFragment;
    }

    @Override
    public final void onClick(View view) {
        PasteFacebookTextFragment pasteFacebookTextFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is detached when the click
        // arrives.
        ClipboardManager clipboardManager = (ClipboardManager) pasteFacebookTextFragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            // Only the first clip item is used. getText() can return null for non-text clips, and
            // such clips are not pasted.
            CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            if (clipText != null) {
                pasteFacebookTextFragment.catalogDescriptionEditText.setText(clipText.toString());
            }
            // The shake runs for any clip, even one whose text was null and not pasted.
            pasteFacebookTextFragment.openFacebookButton.startAnimation(pasteFacebookTextFragment.shakeAnimation);
        }
    }
}
