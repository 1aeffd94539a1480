/*
 * Holds the name fragment and forwards the full text after every edit; the before and on-change
 * hooks do nothing.
 */
package app.store.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports each change of the business name field to the fragment's listener, when one is set.
 */
public class BusinessNameTextWatcher implements TextWatcher {
    public final BusinessNameFragment fragment;

    public BusinessNameTextWatcher(BusinessNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is read on every edit, so one set later still receives changes; with none
        // set, edits go unreported.
        if (fragment.listener != null) {
            fragment.listener.onBusinessNameChanged(s.toString());
        }
    }
}
