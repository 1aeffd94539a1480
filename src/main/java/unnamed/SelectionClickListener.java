/*
 * Handles taps on the image controls of a SubmitCallbackFragment, with kind choosing the action.
 * Kinds 0, 1 and 2 set isDatePickerOpen to false and call openImagePicker with 77, 78 and 79.
 * Kinds 3, 4 and 5 clear the first, second and third image slot through resetImageSlot with index
 * 0, 1 and 2. Views are looked up with findCachedViewById on each tap. A lookup that returns null
 * makes checkExpressionValueIsNotNull throw before resetImageSlot is called.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.o1.dash101.R;

import app.support.callback.request.SubmitCallbackFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance exists per control. Kind is fixed at construction, and target is cast to
 * SubmitCallbackFragment on every click.
 */
public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Values 0–2 open the picker and 3–5 reset a slot. Any other value throws
     * NullPointerException.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    SubmitCallbackFragment fragment;
                    ImageView cancelView;
                    ImageView imageView;
                    ImageView selectedImageView;
                    CardView selectedImageCard;
                    // The four view locals are shared by the three reset kinds. Each kind fills
                    // them with its own slot's cancel button, image, selected image and card.
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                throw null;
                            }
                            // Kind 5 handles the third slot, index 2.
                            fragment = (SubmitCallbackFragment) this.target;
                            cancelView = (ImageView) fragment.findCachedViewById(R.id.img_cancel_third);
                            Intrinsics.checkExpressionValueIsNotNull(cancelView, "img_cancel_third");
                            imageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_third_image);
                            Intrinsics.checkExpressionValueIsNotNull(imageView, "img_third_image");
                            selectedImageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_selected_image_third);
                            Intrinsics.checkExpressionValueIsNotNull(selectedImageView, "img_selected_image_third");
                            selectedImageCard = (CardView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.cv_selected_image_third);
                            Intrinsics.checkExpressionValueIsNotNull(selectedImageCard, "cv_selected_image_third");
                            // Each reset passes the slot index as kind minus 3, so kind 5 resets
                            // index 2, kind 4 index 1 and kind 3 index 0.
                            fragment.resetImageSlot(cancelView, imageView, selectedImageView, selectedImageCard, 2);
                            return;
                        }
                        // Kind 4 handles the second slot, index 1.
                        fragment = (SubmitCallbackFragment) this.target;
                        cancelView = (ImageView) fragment.findCachedViewById(R.id.img_cancel_second);
                        Intrinsics.checkExpressionValueIsNotNull(cancelView, "img_cancel_second");
                        imageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_second_image);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "img_second_image");
                        selectedImageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_selected_image_second);
                        Intrinsics.checkExpressionValueIsNotNull(selectedImageView, "img_selected_image_second");
                        selectedImageCard = (CardView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.cv_selected_image_second);
                        Intrinsics.checkExpressionValueIsNotNull(selectedImageCard, "cv_selected_image_second");
                        fragment.resetImageSlot(cancelView, imageView, selectedImageView, selectedImageCard, 1);
                        return;
                    }
                    // Kind 3 handles the first slot, index 0.
                    fragment = (SubmitCallbackFragment) this.target;
                    cancelView = (ImageView) fragment.findCachedViewById(R.id.img_cancel_first);
                    Intrinsics.checkExpressionValueIsNotNull(cancelView, "img_cancel_first");
                    imageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_first_image);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "img_first_image");
                    selectedImageView = (ImageView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.img_selected_image_first);
                    Intrinsics.checkExpressionValueIsNotNull(selectedImageView, "img_selected_image_first");
                    selectedImageCard = (CardView) ((SubmitCallbackFragment) this.target).findCachedViewById(R.id.cv_selected_image_first);
                    Intrinsics.checkExpressionValueIsNotNull(selectedImageCard, "cv_selected_image_first");
                    fragment.resetImageSlot(cancelView, imageView, selectedImageView, selectedImageCard, 0);
                    return;
                }
                SubmitCallbackFragment submitCallbackFragment = (SubmitCallbackFragment) this.target;
                // The flag is cleared before the picker opens. Kind 2 passes 79, kind 1 passes 78
                // and kind 0 passes 77, and this number is the only difference between the three
                // picker branches.
                submitCallbackFragment.isDatePickerOpen = false;
                submitCallbackFragment.openImagePicker(79);
                return;
            }
            SubmitCallbackFragment submitCallbackFragment2 = (SubmitCallbackFragment) this.target;
            submitCallbackFragment2.isDatePickerOpen = false;
            submitCallbackFragment2.openImagePicker(78);
            return;
        }
        SubmitCallbackFragment submitCallbackFragment3 = (SubmitCallbackFragment) this.target;
        submitCallbackFragment3.isDatePickerOpen = false;
        submitCallbackFragment3.openImagePicker(77);
    }

    /**
     * Parameters follow the field order: kind, then the fragment.
     */
    public SelectionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
