/*
 * Click handler for the save button on the product details screen. It first logs a click analytics
 * event, then checks that name and price are not empty and that a classification was chosen,
 * showing an error text for each failure. If all checks pass, it disables the button, writes the
 * entered values into the helper's variants, converts them to AbProductUploadModel and enqueues an
 * upload for the store. With auto-fill on, every image's variant is written and sent in one
 * request. Otherwise only the current image's variant is sent.
 */
package app.product.upload;

import android.view.View;
import android.widget.RelativeLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.AbProductDetailUploadModal;
import com.ixneto.AbProductUploadModel;

import app.api.callbacks.AbProductUploadCallback;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadClickListener implements View.OnClickListener {

    public final AbProductDetailsActivity activity;

    public UploadClickListener(AbProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProductDetailsHelper editor = activity.productEditor;
        RelativeLayout saveButtonLayout = activity.saveButtonLayout;
        // Analytics failures are reported and swallowed, so validation and saving below still run.
        try {
            String viewResourceId = editor.activity.getResources().getResourceEntryName(saveButtonLayout.getId());
            String viewHoldingParentName = editor.activity.getClass().getSimpleName();
            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("VIEW_RESOURCE_ID", viewResourceId);
            eventAttributes.put("VIEW_TYPE", "TILE_VIEW");
            // Uses the layout's content description when it is set, otherwise a fixed string
            // resource.
            eventAttributes.put("VIEW_TEXT",
                    saveButtonLayout.getContentDescription() != null ? saveButtonLayout.getContentDescription().toString()
                    : activity.getString(R.string.content_description));
            eventAttributes.put("VIEW_HOLDING_PARENT_NAME", viewHoldingParentName);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(editor.activity);
            tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(eventAttributes), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

        boolean canSaveData = true;
        // All three checks run even after one fails, so every missing field shows its error at
        // once.
        if (UiUtils.equalsIgnoreCaseFieldText(activity.productNameField, "")) {
            activity.nameErrorText.setVisibility(View.VISIBLE);
            canSaveData = false;
        }
        // Price counts as empty when the helper's stripRupeeSymbol result is empty.
        if (activity.productEditor.stripRupeeSymbol(activity.priceField.getText().toString()).equalsIgnoreCase("")) {
            activity.priceErrorText.setVisibility(View.VISIBLE);
            canSaveData = false;
        }

        // Only the classification error is hidden again here when the input is valid; the name and
        // price error texts are only ever shown by this method.
        if (!activity.classificationChanged) {
            activity.classificationErrorText.setVisibility(View.VISIBLE);
            canSaveData = false;
        } else
            activity.classificationErrorText.setVisibility(View.GONE);

        if (canSaveData) {
            // Disabled before the request is enqueued; nothing in this method enables it again.
            activity.saveButtonLayout.setEnabled(false);
            if (activity.autoFillEnabled) {
                // The same name, price, discount and subcategory are written at every image index,
                // so three images give variants 0, 1 and 2 with identical fields.
                for (int i = 0; i < activity.productImages.size(); i++) {
                    activity.productEditor.upsertVariant(i,
                            activity.productImages.get(i),
                            activity.productNameField.getText().toString(),
                            activity.priceField.getText().toString(),
                            activity.discountPercentField.getText().toString(),
                            activity.selectedSubCategory,
                            true);
                }
                ProductDetailsHelper uploader = activity.productEditor;
                ArrayList<AbProductUploadModel> uploadModels = new ArrayList<>();
                // Every entry in the variant list is converted, not only the ones written just
                // above.
                for (ProductItem item : uploader.variants.products) {
                    AbProductUploadModel uploadModel = new AbProductUploadModel();
                    uploadModel.setProductName(item.productName);
                    // An empty discount becomes zero; any other text is parsed as a decimal, so
                    // "12.5" becomes 12.5.
                    uploadModel.setDiscountPercentage(item.discountPercentage.equalsIgnoreCase("") ? BigDecimal.ZERO
                            : new BigDecimal(item.discountPercentage));
                    uploadModel.setGstSubcategoryId(item.gstSubcategoryId);
                    // Price text is passed through stripRupeeSymbolOrZero before it is parsed into
                    // a BigDecimal.
                    uploadModel.setProductPrice(new BigDecimal(uploader.stripRupeeSymbolOrZero(item.productPrice)));
                    uploadModel.setImageId(item.imageId);
                    uploadModel.setProductId(item.productId);
                    uploadModels.add(uploadModel);
                }
                uploader.activity.showLoadingView();
                AbProductDetailUploadModal uploadModal = new AbProductDetailUploadModal();
                uploadModal.setListElements(uploadModels);
                long storeId = AppUtils.getStoreId(uploader.activity);
                // The bulk callback receives the helper and the exact list of models that was
                // sent.
                BulkProductUploadCallback callback = new BulkProductUploadCallback(uploader, uploadModels);
                // The request is enqueued to run asynchronously, and its result reaches the
                // callback through an AbProductUploadCallback wrapper.
                AppClient.getApiService().abProductUpload(uploadModal, storeId).enqueue(new AbProductUploadCallback(callback));
            } else {
                // Only one change
                activity.productEditor.upsertVariant(activity.currentIndex,
                        activity.productImages.get(activity.currentIndex),
                        activity.productNameField.getText().toString(),
                        activity.priceField.getText().toString(),
                        activity.discountPercentField.getText().toString(),
                        activity.selectedSubCategory,
                        false);
                ProductDetailsHelper uploader = activity.productEditor;
                int index = activity.currentIndex;
                ArrayList<AbProductUploadModel> uploadModels = new ArrayList<>();
                // Reads back the variant at currentIndex, which the upsert above has just written.
                ProductItem item = uploader.variants.products.get(index);
                AbProductUploadModel uploadModel = new AbProductUploadModel();
                uploadModel.setProductName(item.productName);
                uploadModel.setDiscountPercentage(item.discountPercentage.equalsIgnoreCase("") ? BigDecimal.ZERO
                        : new BigDecimal(item.discountPercentage));
                uploadModel.setGstSubcategoryId(item.gstSubcategoryId);
                uploadModel.setProductPrice(new BigDecimal(uploader.stripRupeeSymbolOrZero(item.productPrice)));
                uploadModel.setImageId(item.imageId);
                uploadModel.setProductId(item.productId);
                uploadModels.add(uploadModel);
                AbProductDetailUploadModal uploadModal = new AbProductDetailUploadModal();
                uploadModal.setListElements(uploadModels);
                // The progress dialog is shown only when the last image is uploaded
                if (index == uploader.images.size() - 1) {
                    uploader.activity.showLoadingView();
                }
                long storeId = AppUtils.getStoreId(uploader.activity);
                // The single-item callback receives the helper, the request body and the image
                // index.
                ProductUploadCallback callback = new ProductUploadCallback(uploader, uploadModal, index);
                AppClient.getApiService().abProductUpload(uploadModal, storeId).enqueue(new AbProductUploadCallback(callback));
            }
        }
    }
}
