/*
 * Bottom sheet that offers image upload sources. newInstance stores the upload type in the
 * arguments, and onCreate reads it back. onCreateView then shows one of two layouts: two product
 * cards (single or multiple) if showSingleProductOptions was set before the view is built, or else
 * a RecyclerView of options. The option set and heading of that list depend on the upload type.
 * Every choice, whether from the adapter or from either card, passes through onImageOptionSelected
 * to optionSelectedListener. On dismissal, the sheet hides an overlay on listener, which it casts
 * to StoreInventoryManagementActivity.
 */
package app.inventory.widgets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.ui.adapter.ImageUploadOptionAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadBottomSheet extends BottomSheetDialogFragment implements ImageUploadOptionAdapter.ImageUploadOptionListener {

    public CustomAppCompatImageView singleProductCard, multipleProductCard;
    public ImageUploadListener listener;
    public ImageOptionSelectedListener optionSelectedListener;
    /**
     * Read from the arguments in onCreate. onCreateView reacts to 300, 304 and 305; any other
     * value, including 0, gets the default gallery and camera list.
     */
    public int uploadType = 0;
    public ImageUploadOptionAdapter optionsAdapter;
    public CustomTextView uploadUsingComputerText;
    public CustomTextView headingText;
    /**
     * Read only in onCreateView, so it must be set before the sheet's view is created to take
     * effect.
     */
    public Boolean showSingleProductOptions = Boolean.FALSE;

    public ConstraintLayout productUploadLayout;



    /**
     * Passing the type through the arguments Bundle lets it survive fragment recreation, because
     * onCreate reads it from there each time.
     */
    public static ImageUploadBottomSheet newInstance(final int uploadType) {
        final Bundle bundle = new Bundle();
        bundle.putInt("IMAGEUPLOADTYPE_ARG", uploadType);
        final ImageUploadBottomSheet imageUploadBottomSheet = new ImageUploadBottomSheet();
        imageUploadBottomSheet.setArguments(bundle);
        return imageUploadBottomSheet;
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel imageOption) {
        // Does nothing when no optionSelectedListener is set, so taps are silently ignored in that
        // case.
        if (optionSelectedListener != null)
            optionSelectedListener.onImageOptionSelected(imageOption);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // Requires creation through newInstance: without arguments, bundle is null and this line
        // throws NullPointerException.
        uploadType = bundle.getInt("IMAGEUPLOADTYPE_ARG");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_image_upload_options_bottomsheet, container, false);
        uploadUsingComputerText = view.findViewById(R.id.upload_using_computer_option_textview_bottomsheet);
        headingText = view.findViewById(R.id.headingBottomSheetDialog);
        final RecyclerView optionsList = view.findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        productUploadLayout = view.findViewById(R.id.constraint_product_image_upload_option);

        if(showSingleProductOptions) {
            uploadUsingComputerText.setVisibility(View.VISIBLE);
            uploadUsingComputerText.setText(getString(R.string.upload_using_computer_text_app));
            headingText.setText(getString(R.string.how_many_products_to_add));
            singleProductCard = view.findViewById(R.id.card_view_single_product);
            multipleProductCard = view.findViewById(R.id.card_view_multiple_product);
            productUploadLayout.setVisibility(View.VISIBLE);
            optionsList.setVisibility(View.GONE);
            final List<ImageUploadOptionModel> options = new ArrayList<>();
            // Only the gallery entry (id 100) is built here. Both card listeners forward this same
            // entry and differ only in the SINGLE or MULTIPLE preference they write first.
            options.add(new ImageUploadOptionModel(2131231621, getString(R.string.menu_gallery_picture), false, 100));

            singleProductCard.setOnClickListener(new SingleProductClickListener(this, options));

            multipleProductCard.setOnClickListener(new MultipleProductClickListener(this, options));
        }

        else {
            optionsList.setVisibility(View.VISIBLE);
            productUploadLayout.setVisibility(View.GONE);

            optionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            final List<ImageUploadOptionModel> options = new ArrayList<>();
            options.add(new ImageUploadOptionModel(2131231621, getString(R.string.menu_gallery_picture), false, 100));
            options.add(new ImageUploadOptionModel(2131231767, getString(R.string.menu_take_picture), false, 101));

            // For type 300, the Instagram entry (id 103) goes first if an account is linked and
            // last otherwise. Linked gives Instagram, gallery, camera; not linked gives gallery,
            // camera, Instagram.
            if (uploadType != 0) {
                if (uploadType == 300) {
                    // The Instagram option goes first when an account is linked
                    final boolean instagramLinked = AppUtils.isInstagramLinked(getContext());
                    final ImageUploadOptionModel instagram = new ImageUploadOptionModel(
                            2131231663,
                            getString(R.string.menu_from_instagram),
                            false,
                            103
                    );
                    if (instagramLinked)
                        options.add(0, instagram);
                    else
                        options.add(instagram);
                }
                else if (uploadType == 304) {
                    // Type 304 keeps the gallery and camera options and changes only the heading
                    // and the computer-upload hint.
                    headingText.setText(getString(R.string.add_image_of_return_product));
                    uploadUsingComputerText.setVisibility(View.GONE);
                }
                else if (uploadType == 305) {
                    // Type 305 adds the remove-image entry (id 104) after camera, giving three
                    // options.
                    options.add(new ImageUploadOptionModel(2131231416, getString(R.string.menu_remove_image), false, 104));
                    headingText.setText(getString(R.string.add_image_of_return_product));
                    uploadUsingComputerText.setVisibility(View.GONE);
                }
            }


            optionsAdapter = new ImageUploadOptionAdapter(getContext(), options);
            optionsList.setAdapter(optionsAdapter);
            // The adapter reports selections back to this sheet, which relays them through
            // onImageOptionSelected.
            optionsAdapter.listener = this;
        }


        return view;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any non-null listener must be a StoreInventoryManagementActivity, or this cast throws
        // ClassCastException. The overlay is hidden only when it exists and is visible.
        if (listener != null) {
            final StoreInventoryManagementActivity storeInventoryManagementActivity =
                    (StoreInventoryManagementActivity) listener;
            if (storeInventoryManagementActivity.overlayLayout != null) {
                if (storeInventoryManagementActivity.overlayLayout.getVisibility() == View.VISIBLE) {
                    storeInventoryManagementActivity.overlayLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Declares no methods; it serves only as the type of listener, which onDismiss casts to the
     * activity.
     */
    public interface ImageUploadListener {
    }

    public interface ImageOptionSelectedListener {
        void onImageOptionSelected(ImageUploadOptionModel imageUploadOptionModel);
    }
}
