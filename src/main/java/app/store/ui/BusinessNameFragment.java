/*
 * Provides a screen with one field for the business name and routes each edit of it to a
 * BusinessNameTextWatcher built with this fragment, which can read the public businessNameEditText
 * and listener fields.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;

public class BusinessNameFragment extends Fragment {

    public BusinessNameListener listener;
    public CustomFontEditText businessNameEditText;


    public interface BusinessNameListener {

        void onBusinessNameChanged(String businessName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_abenter_business_name, container, false);
        businessNameEditText = (CustomFontEditText) view.findViewById(R.id.enterBusinessEditText);

        businessNameEditText.addTextChangedListener(new BusinessNameTextWatcher(this));

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops the fragment from keeping a reference to it after
        // detaching, so it must be set again while attached.
        listener = null;
    }
}
