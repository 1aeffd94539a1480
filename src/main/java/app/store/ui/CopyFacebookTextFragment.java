/*
 * Shows copied text in an editable description field under a heading picked by a catalog flag,
 * with a shaking button whose clicks go to ClipboardLinkClickListener. Callers build it through
 * newInstance, which stores its inputs in the arguments bundle. onCreateView reads them back, so a
 * fragment created any other way has no arguments and fails there.
 */
package app.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;

/**
 * to allow the user to copy of a text of a particular post
 */
public class CopyFacebookTextFragment extends BaseListFragment {

    public CopyFragmentListener listener;
    public CustomFontEditText catalogDescriptionEditText;
    public CustomFontButton facebookButton;
    public TextView headingTextView;
    public Animation shakeAnimation;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Arguments are used instead of constructor fields because the system re-creates fragments
     * through the no-argument constructor and restores only the bundle.
     */
    public static CopyFacebookTextFragment newInstance(final String copiedText, final boolean isCatalog, final String titleText) {
        CopyFacebookTextFragment copyTextFragment = new CopyFacebookTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("COPIED_TEXT", copiedText);
        bundle.putBoolean("IS_CATALOG", isCatalog);
        bundle.putString("ALBUM_NAME", titleText);
        copyTextFragment.setArguments(bundle);
        return copyTextFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_copy_facebook_text, container, false);
        String copiedText = this.getArguments().getString("COPIED_TEXT");
        boolean isCatalog = this.getArguments().getBoolean("IS_CATALOG");

        headingTextView = (TextView) view.findViewById(R.id.catalogDescriptionheading);
        // A false or missing IS_CATALOG value selects the product heading, since getBoolean
        // defaults to false.
        if (!isCatalog) {
            headingTextView.setText(R.string.product_description);
        } else {
            headingTextView.setText(R.string.catalog_description);
        }


        catalogDescriptionEditText = (CustomFontEditText) view.findViewById(R.id.catalogDescription);
        catalogDescriptionEditText.setText(copiedText);
        shakeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake_it);
        facebookButton = (CustomFontButton) view.findViewById(R.id.goToFacebookButton);
        // The shake plays once when the view is built, and nothing here replays it on resume.
        facebookButton.startAnimation(shakeAnimation);
        // The listener is handed the text captured at creation alongside the fragment itself.
        facebookButton.setOnClickListener(new ClipboardLinkClickListener(this, copiedText));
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


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface CopyFragmentListener {

    }

}
