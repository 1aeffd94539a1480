/*
 * Watches the reply field on the write-to-CEO screen and enables the submit button only while the
 * text has a non-blank character.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.o1.shop.ui.activity.WriteToCeoActivity;

public class ReplyTextWatcher implements TextWatcher {
    public final WriteToCeoActivity activity;

    public ReplyTextWatcher(WriteToCeoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming first means text of only spaces or newlines keeps the button disabled.
        activity.submitButton.setEnabled(!s.toString().trim().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
