/*
 * Hides the soft keyboard for OtpEntryFragment's context once the watched text reaches exactly six
 * characters; the other two watcher callbacks do nothing.
 */
package app.store.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;

public class SixDigitWatcher implements TextWatcher {
    public final OtpEntryFragment owner;
    public SixDigitWatcher(OtpEntryFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every change, so deleting from seven characters back to six also hides the
        // keyboard. owner.context must be an Activity, or the cast throws ClassCastException.
        if(charSequence.length() == 6) {
            AppUtils.hideKeyboard((Activity)owner.context);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
