/*
 * Handles choices in a product's popup menu, telling the options apart by position. Position 0
 * marks the product hidden or visible, logs the matching event and shows a toast. Position 1 logs
 * a delete start and opens a confirmation dialog whose delete button is wired to
 * DeleteProductClickListener. Position 2 shows the progress dialog and asks AppClient to pin or
 * unpin the product, with ProductPinCallback handling the reply. State is read from and written to
 * the activity's productStatus, productDetail and progressDialog, and the popup is dismissed after
 * every selection.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import app.core.bundle.UiUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;

import java.util.HashMap;

public class ProductManagementItemClickListener implements AdapterView.OnItemClickListener {

    public final StoreProductManagementActivity activity;
    /**
     * Text of the hide option; position 0 shows either hide or show, and equality with this label
     * decides which one was picked.
     */
    public final String hideActionLabel;
    public final ListPopupWindow popupWindow;

    public ProductManagementItemClickListener(@NonNull StoreProductManagementActivity activity,
                                              @NonNull String hideActionLabel,
                                              @NonNull ListPopupWindow popupWindow) {
        this.activity = activity;
        this.hideActionLabel = hideActionLabel;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int selectedPosition, long selectedId) {
        // Options are matched by position, so the menu must keep this order; positions above 2
        // only dismiss the popup.
        switch (selectedPosition) {

            case 0:
                if (parent.getItemAtPosition(selectedPosition).equals(this.hideActionLabel)) {
                    // Only the status field and a toast change in this branch; no request is sent
                    // from here.
                    this.activity.productStatus = "hidden";
                    String message = this.activity.getResources().getString(R.string.product_hide_msg);
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    // This null check only logs; trackEvent below still runs on the same
                    // reference.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("PRODUCT_HIDDEN");
                    // An empty property map is attached, so the event carries only its name.
                    event.eventProperties = eventProperties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);
                    this.activity.showErrorToast(message);
                } else {
                    // Any item text other than the hide label, such as the show text, lands here.
                    this.activity.productStatus = "visible";
                    String message = this.activity.getResources().getString(R.string.product_show_msg);
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("PRODUCT_MADE_VISIBLE");
                    event.eventProperties = eventProperties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);
                    this.activity.showErrorToast(message);
                }
                break;

            case 1:
                // The delete start is logged before the dialog opens, so it is recorded even if
                // the user then cancels.
                HashMap<String, Object> propsMap = UiUtils.createMapOfPair("PAGE_NAME",
                        "PRODUCT_DETAILS_PAGE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager deleteAnalyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent deleteEvent = new AnalyticsEvent("PRODUCT_DELETE_INITIATED");
                deleteEvent.eventProperties = propsMap;
                deleteEvent.addPlatform(Platform.CLEVER_TAP);
                deleteAnalyticsManager.trackEvent(deleteEvent);

                // Ask for confirmation before deleting the product
                Dialog dialog = new Dialog(this.activity);
                // No system title bar; the custom layout supplies its own popup_title view.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_layout);
                // Outside taps do not close the dialog; the close icon and cancel button dismiss
                // it instead.
                dialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = UiUtils.createCancelableParams(dialog, false);
                UiUtils.copyWindowAttributes(dialog, params);
                // Width, height and gravity are set after the attributes are copied and before
                // applyAttributesAndFind receives params below.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                ((CustomTextView) UiUtils.inflateStubAndFind(
                        (ViewStub) UiUtils.applyAttributesAndFind(dialog, params, R.id.popup_content_container),
                        R.layout.custom_dialog_text_layout, R.id.generic_dialog_text))
                        .setText(R.string.deleting_product_will_be_removed);
                ((CustomTextView) dialog.findViewById(R.id.popup_title))
                        .setText(this.activity.getResources().getString(R.string.delete_product).toUpperCase());
                ((DynamicImageView) dialog.findViewById(R.id.close_dialog_button))
                        .setOnClickListener(new ProductManagementDismissListener(dialog));
                // Close icon and cancel each get their own dismiss-only listener; only the right
                // button is wired to deletion.
                TextView cancelButton = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                cancelButton.setText(this.activity.getResources().getString(R.string.cancel));
                cancelButton.setOnClickListener(new ProductManagementDismissListener(dialog));
                TextView deleteButton = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                deleteButton.setText(this.activity.getResources().getString(R.string.delete));
                deleteButton.setOnClickListener(new DeleteProductClickListener(this.activity, dialog));
                // Showing is skipped on a finishing activity so no window is added to a screen
                // that is closing.
                if (!this.activity.isFinishing()) {
                    dialog.show();
                }
                break;

            case 2:
                // Slot 2 shows either the add-feature text or the remove text; matching the add
                // string means pin, and anything else means unpin.
                if (parent.getItemAtPosition(selectedPosition).equals(
                        this.activity.getString(R.string.add_feature_product))) {
                    boolean isAdd = true;
                    // Without productDetail no id can be read, so the request is skipped and only
                    // an error is logged, leaving the progress dialog hidden.
                    if (this.activity.productDetail == null) {
                        Log.e("ProductManagement", "Pin products api call made when initialStoreProductDetail was null.");
                    } else {
                        // The progress dialog is shown before the request; ProductPinCallback is
                        // given isAdd so it knows which change was asked for.
                        this.activity.progressDialog.show();
                        Long productId = UiUtils.getProductIdFromDetail(this.activity.productDetail);
                        AppClient.changeProductPinStatus(productId, isAdd,
                                new ProductPinCallback(this.activity, isAdd));
                    }
                } else {
                    boolean isAdd = false;
                    if (this.activity.productDetail == null) {
                        Log.e("ProductManagement", "Pin products api call made when initialStoreProductDetail was null.");
                    } else {
                        this.activity.progressDialog.show();
                        Long productId = UiUtils.getProductIdFromDetail(this.activity.productDetail);
                        AppClient.changeProductPinStatus(productId, isAdd,
                                new ProductPinCallback(this.activity, isAdd));
                    }
                }
                break;

        }
        // Runs after every position, including unmatched ones, so the menu always closes.
        this.popupWindow.dismiss();
    }

}
