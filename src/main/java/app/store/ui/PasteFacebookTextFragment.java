/*
 * Builds a paste screen where the user pastes copied text into a description field before pressing
 * an open button that shakes for attention. A text watcher makes that button clickable when the
 * field is non-empty and unclickable when it is empty. The paste button's
 * PasteClipboardClickListener writes into the same field through this fragment's public fields, so
 * pasting also updates the button. The view also shows the page name taken from the arguments and
 * the current date and time.
 */
package app.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;

import app.util.DateAndTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * to allow the user to paste the text of a particular post
 */
public class PasteFacebookTextFragment extends BaseListFragment {

    public PasteFragmentListener listener;
    public CustomFontEditText catalogDescriptionEditText;
    public CustomFontButton openFacebookButton;
    public CustomFontButton pasteButton;
    public Animation shakeAnimation;
    public TextView pageNameTextView;
    public TextView timeTextView;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paste_facebook_text, container, false);

        // One Animation instance is started from onCreateView, the text watcher, onResume and the
        // paste listener, so each start restarts the same shake.
        shakeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_it);

        openFacebookButton = (CustomFontButton) view.findViewById(R.id.goToFacebookButton);
        openFacebookButton.startAnimation(shakeAnimation);
        openFacebookButton.setOnClickListener(new FacebookShareClickListener(this));

        catalogDescriptionEditText = (CustomFontEditText) view.findViewById(R.id.catalogDescription);
        catalogDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, enables the button and swaps in
                // gradient_azul_topaz, while an empty field disables it with gradient_azul_grey.
                if (s.toString().length() > 0) {
                    openFacebookButton.setClickable(true);
                    openFacebookButton.setBackgroundResource(R.drawable.gradient_azul_topaz);
                    openFacebookButton.startAnimation(shakeAnimation);
                } else {
                    openFacebookButton.setClickable(false);
                    openFacebookButton.setBackgroundResource(R.drawable.gradient_azul_grey);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        timeTextView = (TextView) view.findViewById(com.ixneto.R.id.time);
        SimpleDateFormat dateFormatter = DateAndTimeUtils.dateFormatter;
        Date currentDate = new Date();
        String time;
        // Both patterns format the same Date, giving day, short month and year, then " at ", then
        // 24-hour time. The shared DateAndTimeUtils formatter is left holding the HH:mm pattern.
        dateFormatter.applyPattern("d MMM yyyy");
        time = dateFormatter.format(currentDate) + " at ";
        dateFormatter.applyPattern("HH:mm");
        time = time.concat(dateFormatter.format(currentDate));
        timeTextView.setText(time);

        pageNameTextView = (TextView) view.findViewById(R.id.pageName);
        // The creator must put PAGE_NAME into the arguments, and without any arguments bundle this
        // line throws NullPointerException.
        pageNameTextView.setText(this.getArguments().getString("PAGE_NAME"));
        pasteButton = (CustomFontButton) view.findViewById(R.id.pasteButton);
        pasteButton.setOnClickListener(new PasteClipboardClickListener(this));
        return view;
    }

    @Override
    public void trackScreen() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the shake each time the screen resumes, which relies on onCreateView having run
        // first.
        openFacebookButton.startAnimation(shakeAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface PasteFragmentListener {

    }

}
