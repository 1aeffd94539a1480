/*
 * Handles the single-product card of ImageUploadBottomSheet. It writes SINGLE to the
 * PRODUCT_IMAGE_UPLOAD_TYPE preference before forwarding the first option, so the preference is
 * already set when the selection listener runs.
 */
package app.inventory.widgets;

import android.view.View;

import com.ixneto.inventory.ImageUploadOptionModel;

import app.util.AppPreferences;

import java.util.List;

public final class SingleProductClickListener implements View.OnClickListener {

   public final ImageUploadBottomSheet fragment;
   public final List options;

   public SingleProductClickListener(ImageUploadBottomSheet imageUploadBottomSheet, List<ImageUploadOptionModel> imageUploadOptionModels) {
      this.fragment = imageUploadBottomSheet;
      this.options = imageUploadOptionModels;
   }

   @Override
   public final void onClick(View view) {
      ImageUploadBottomSheet fragment = this.fragment;
      List options = this.options;
      AppPreferences.getInstance(fragment.getContext()).putString("PRODUCT_IMAGE_UPLOAD_TYPE", "SINGLE");
      // Requires a non-empty list. ImageUploadBottomSheet passes a one-entry list holding the
      // gallery option.
      fragment.onImageOptionSelected((ImageUploadOptionModel) options.get(0));
   }
}
