/*
 * Inflates the password layout and registers itself as the field's TextWatcher, so
 * afterTextChanged runs on every edit. listener is a public field set from outside; onDetach
 * clears it, and afterTextChanged skips the call while it is null. The error text is reset on
 * every change, including changes made while no listener is set.
 */
package app.store.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.o1.dash101.R;

/**
 * Password input of the login flow. Each edit clears the error and tells the host the current
 * password, which enables or disables its forward button.
 */
public class PasswordInputFragment extends Fragment implements TextWatcher {

    public interface PasswordInputListener {
        void onPasswordChanged(String password);
    }

    public PasswordInputListener listener;
    public EditText passwordEditText;
    public TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password_input, container, false);
        passwordEditText = rootView.findViewById(R.id.passwordEditText);
        errorText = rootView.findViewById(R.id.passwordErrorText);
        passwordEditText.addTextChangedListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so text changes after detaching are not passed to the host.
        listener = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A message set elsewhere stays only until the next edit.
        errorText.setText("");
        if (listener != null) {
            // The whole current text is passed, not only the changed part; an empty field passes
            // an empty string.
            listener.onPasswordChanged(s.toString());
        }
    }
}
