/*
 * Compression task for KYC document images on the money-transfer screen. Its result, a file path,
 * goes into the bank details fragment only if that fragment is the visible one. The stored
 * kyc_doc_type preference chooses the slot: a value equal to the PAN card string, ignoring case,
 * fills the PAN preview, and any other value fills the proprietor document preview titled with
 * that type. A null or empty path shows a processing error and hides the matching section. The
 * fragment's changed flags record that a new image was picked.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

import app.factory.ShopUtilsKt;
import app.store.ui.BankDetailsFragment;
import app.util.AppPreferences;

import java.lang.ref.WeakReference;

public class KycImageLoadTask extends ImageCompressTask {

    public final EnableMoneyTransferActivity activity;

    /**
     * The reference and flag go unchanged to ImageCompressTask.
     */
    public KycImageLoadTask(EnableMoneyTransferActivity activity, WeakReference ref, boolean b) {
        super(ref, b);
        this.activity = activity;
    }

    @Override
    public void onPostExecute(String o) {
        String filePath = (String) o;
        // instanceof is already false for null, so the null test only short-circuits the type
        // check.
        if(!activity.isFinishing() && EnableMoneyTransferActivity.getVisibleFragment(activity) != null
                && EnableMoneyTransferActivity.getVisibleFragment(activity) instanceof BankDetailsFragment){
            BankDetailsFragment fragment = (BankDetailsFragment)EnableMoneyTransferActivity.getVisibleFragment(activity);
            // A missing kyc_doc_type reads as an empty string.
            String doctype = AppPreferences.getInstance(fragment.getHostActivity()).preferences.getString(
                    "kyc_doc_type", "");
            if(doctype.equalsIgnoreCase(fragment.getHostActivity().getResources().getString(R
                    .string.pancard))){
                fragment.panFilePath = filePath;

                fragment.setSubmitEnabled(true);
                if(fragment.panFilePath != null && !fragment.panFilePath.equalsIgnoreCase("")){
                    fragment.panCardLayout.setVisibility(View.VISIBLE);
                    fragment.panContentLayout.setVisibility(View.VISIBLE);
                    fragment.panUploadIndicator.setVisibility(View.GONE);
                    // The preview bitmap is decoded from the compressed file at the returned path.
                    Bitmap image = ShopUtilsKt.decodeScaledBitmap(fragment.panFilePath);
                    fragment.panCardImage.setImageBitmap(image);
                    fragment.panChanged = true;
                } else{
                    fragment.showErrorToast(fragment.getString(R.string.couldnt_process_image));
                    fragment.panCardLayout.setVisibility(View.GONE);
                }


            } else{
                fragment.proprietorFilePath = filePath;
                if(fragment.proprietorFilePath != null && !fragment.proprietorFilePath
                        .equalsIgnoreCase
                                ("")){
                    // For a proprietor document, submit is enabled only when a PAN image is
                    // already present.
                    if(fragment.panImageExists) {
                        fragment.setSubmitEnabled(true);
                    }
                    fragment.proprietorContentLayout.setVisibility(View.VISIBLE);
                    fragment.proprietorUploadIndicator.setVisibility(View.GONE);

                    // The title shows the stored kyc_doc_type value as it is.
                    fragment.proprietorDocTitle.setText(doctype);
                    Bitmap image = ShopUtilsKt.decodeScaledBitmap(fragment.proprietorFilePath);
                    fragment.proprietorImage.setImageBitmap(image);
                    fragment.proprietorChanged = true;
                } else{
                    fragment.showErrorToast(fragment.getString(R.string.couldnt_process_image));
                    // A proprietor failure hides the whole proprietor layout, in the same way that
                    // a PAN failure hides the PAN card layout.
                    fragment.proprietorLayout.setVisibility(View.GONE);
                }
            }

        }
    }
}
