/*
 * Submit button of the order return request form. It checks the entered quantity, the image slots,
 * the chosen reason and the bank details held on the activity. When all pass, it shows the
 * progress dialog and posts a reverse pickup request for the sub order; the result goes through
 * SuccessResponseBasicCallback to ReversePickupImageUploadCallback. When any check fails, it shows
 * each missing field's error and sends nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ReversePickupRequestModel;
import app.api.callbacks.SuccessResponseBasicCallback;
import app.factory.ShopUtilsKt;

/**
 * Checks the return-request form and submits a reverse pickup when it is complete.
 */
public final class ReturnRequestSubmitClickListener implements View.OnClickListener {

    private final OrderReturnRequestActivity activity;

    public ReturnRequestSubmitClickListener(OrderReturnRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isQuantityValid = false;
        String quantityString = activity.quantityEditText.getEditableText().toString();
        long quantityEntered = 0;

        // A quantity that is empty or not a whole number counts as 0 and fails the check below.
        try {
            // This parse only tests the text, and the value is parsed again below once it is known
            // to be valid. Example: "2" gives 2, while "2.5" or an empty field leaves 0.
            Long.valueOf(quantityString);
            isQuantityValid = true;
        } catch (NumberFormatException e) {
        }

        if (isQuantityValid) {
            quantityEntered = Long.parseLong(quantityString);
        }

        // Reads three image slots; imagePaths needs at least three entries.
        for (int i = 0; i < 3; i++) {
            if (activity.imagePaths[i] != null) {
                if (!activity.imagePaths[i].isEmpty()) {
                    // imageSelected is only ever set true here, never cleared.
                    activity.imageSelected = true;
                }
            }
        }

        // Needs bank details, a reason, a quantity from 1 up to the sub-order quantity, and at
        // least one image.
        boolean isAllRequirementFilled = (activity.bankDetailsAvailable && !ShopUtilsKt.isNullOrBlankString(activity.selectedReason) && quantityEntered != 0
                && quantityEntered <= activity.subOrderDetail.getSuborderQuantity() && activity.imageSelected);

        // Example: with a sub-order quantity of 3, entering 4 fails; entering 3 with a reason,
        // bank details and an image passes.
        if (isAllRequirementFilled) {
            activity.progressDialog.show();
            // The quantity text is parsed again here; the check above needed a non-zero parsed
            // value, so this parse succeeds.
            ReversePickupRequestModel model = new ReversePickupRequestModel(activity.selectedReason,
                    Long.parseLong(activity.quantityEditText.getEditableText().toString()));
            AppClient.getApiClient().postRequestForReversePickup(activity.subOrderDetail.getSuborderId(), model)
                    .enqueue(new SuccessResponseBasicCallback(new ReversePickupImageUploadCallback(activity)));
        } else {
            // Every missing field is marked at once; the bank section shakes when bank details are
            // missing.
            if (!activity.imageSelected) {
                activity.imageErrorView.setVisibility(View.VISIBLE);
            }
            // selectedReason must not be null here.
            if (activity.selectedReason.isEmpty()) {
                activity.reasonErrorView.setVisibility(View.VISIBLE);
            }
            // Only an empty field shows the quantity error; a value that is zero, not a whole
            // number or above the sub-order quantity fails the check without this message.
            if (activity.quantityEditText.getEditableText().toString().isEmpty()) {
                activity.quantityErrorView.setVisibility(View.VISIBLE);
            }
            if (!activity.bankDetailsAvailable) {
                // The shake animation is loaded again on each failed submit.
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_it);
                activity.bankDetailsContainer.startAnimation(shake);
            }
        }
    }

}
