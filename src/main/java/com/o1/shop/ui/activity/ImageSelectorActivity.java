/*
 * Shows a three-column grid of images passed in through the intent, each starting unselected, for
 * the seller to pick from before sharing. The share button starts disabled and its click is
 * handled by ImageSelectorDoneClickListener. For the two share-type codes, a tutorial bottom sheet
 * is shown while the "INSTAGRAM_TUTORIAL_VIEWED" preference is still 0.
 */
package com.o1.shop.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ImageGalleryImageAdapterModel;

import org.parceler.Parcels;

import app.ui.adapter.ImageGalleryAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ImageSelectorDoneClickListener;
import app.store.ui.InstagramTutorialSheet;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.ArrayList;

public class ImageSelectorActivity extends BaseActivity implements ImageGalleryAdapter.ImageGallerySelectionListener {

    public CustomFontButton shareButton;
    public ImageGalleryAdapter gridAdapter;
    public ArrayList<ImageGalleryImageAdapterModel> galleryImages = new ArrayList<>();
    public ArrayList<Uri> selectedUris = new ArrayList<>();

    public String shareDescription;

    //AppBar icon
    public ImageView helpChatIcon;
    public AppCompatImageView selectLangIcon;
    public CustomTextView selectedLangText;

    /**
     * SHARE_TYPE_INSTAGRAM_FEED and SHARE_TYPE_INSTAGRAM_STORY are compared against the
     * "SHARE_TYPE" extra to decide whether the tutorial sheet appears.
     */
    public int SHARE_TYPE_INSTAGRAM_FEED = 122;
    public int SHARE_TYPE_INSTAGRAM_STORY = 121;
    public int shareType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_selector);

        setupAppToolbar(0,
                getString(R.string.select_products_Caps), R.layout.layout_supply_help_top_bar);

        helpChatIcon = findViewById(R.id.supplyHelpchatIcon);
        helpChatIcon.setVisibility(View.GONE);
        selectedLangText = findViewById(R.id.selected_lang);
        selectedLangText.setVisibility(View.GONE);
        selectLangIcon = findViewById(R.id.supplySelectLang);
        selectLangIcon.setVisibility(View.GONE);
        shareButton = findViewById(R.id.share_number_of_products_button);
        // Starts disabled with a prompt to pick at least one product, so sharing cannot start with
        // nothing selected.
        shareButton.setText(R.string.select_at_least_one_product);
        shareButton.setEnabled(false);

        // A missing extra gives 0, which matches neither code, so no tutorial is shown.
        shareType = getIntent().getIntExtra("SHARE_TYPE", 0);
        shareDescription = getIntent().getStringExtra("SHARE_DESCRIPTION");
        // The preference defaults to 0 and is not changed in this method, so the sheet keeps
        // appearing on each creation until the preference is set to a non-zero value.
        int INSTAGRAM_TUTORIAL_VIEWED = AppPreferences.getInstance(this).preferences.getInt("INSTAGRAM_TUTORIAL_VIEWED", 0);
        if (INSTAGRAM_TUTORIAL_VIEWED == 0) {
            if (shareType == SHARE_TYPE_INSTAGRAM_FEED || shareType == SHARE_TYPE_INSTAGRAM_STORY) {
                InstagramTutorialSheet instagramTutorialSheet = new InstagramTutorialSheet();
                Bundle bundle = new Bundle();
                bundle.putString("string", "Modal Bottom Sheet");
                instagramTutorialSheet.setArguments(bundle);
                instagramTutorialSheet.show(getSupportFragmentManager(), instagramTutorialSheet.getTag());
            }
        }
        shareButton.setOnClickListener(new ImageSelectorDoneClickListener(this));

        // finish() does not stop onCreate, so without extras the grid below is still built, over
        // an empty galleryImages list.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            // The "ImagesForFacebookWall" extra is a Parceler-wrapped list of Uris. Each Uri
            // becomes one unselected gallery model, in the same order.
            ArrayList<Uri> bundleImages = (ArrayList<Uri>) Parcels.unwrap(getIntent().getExtras().getParcelable("ImagesForFacebookWall"));
            for (int i = 0; i < bundleImages.size(); i++) {
                ImageGalleryImageAdapterModel imageObject = new ImageGalleryImageAdapterModel();
                imageObject.setUri(bundleImages.get(i));
                imageObject.setSelected(false);
                galleryImages.add(imageObject);
            }
        }

        // The cell size passed to the adapter is a third of the screen width, to match the three
        // grid columns. For example, a 1080 px wide screen gives 360 px cells.
        int width = AppUtils.getDisplayMetrics2(this).widthPixels;

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.selectorGridView);
        gridAdapter = new ImageGalleryAdapter(this, galleryImages, width / 3);
        // Registering this activity as galleryListener is how the adapter reports selection
        // changes back here.
        gridAdapter.galleryListener = this;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }
}
