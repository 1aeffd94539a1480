package app.store.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneNumberEditTextFragment fragment;

    public EditorActionListener(PhoneNumberEditTextFragment phoneNumberEditTextFragment) {
        this.fragment = phoneNumberEditTextFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PhoneNumberEditTextFragment phoneNumberEditTextFragment = this.fragment;
        boolean handled;
        // the number is submitted on the search or done action, or when enter is pressed
        if (i != EditorInfo.IME_ACTION_SEARCH && i != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            handled = false;
        } else {
            // Passes the STD code and the raw field text to the listener, which must be set.
            phoneNumberEditTextFragment.listener.onPhoneNumberEntered(phoneNumberEditTextFragment.stdCodeTextView.getText().toString(), phoneNumberEditTextFragment.phoneEditText.getText().toString());
            handled = true;
        }
        return handled;
    }
}
