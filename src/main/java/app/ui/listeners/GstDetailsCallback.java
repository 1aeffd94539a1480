/*
 * Receives the stored GST details for InputGSTDetailsActivity and writes them into that activity's
 * state and form. Three statuses are cached in preferences and a fresh GSTDetailsModel is filled.
 * The field matching the reported info type fills the ID box, and the verification status picks
 * which status card shows. Both callbacks first dismiss the progress dialog if it is showing, and
 * do nothing once the activity is finishing. Errors become an error dialog using the message
 * extracted from the ApiError.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.InputGSTDetailsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GSTDetailsModel;
import com.ixneto.GstDetailsResponseModel;
import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.FeedUtils;

public class GstDetailsCallback implements AppClient.ApiCallback {

   public final InputGSTDetailsActivity activity;

   public GstDetailsCallback(InputGSTDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ApiError error) {
      // The finishing check guards both the dismiss and the new dialog, which would otherwise
      // touch a window that is going away.
      if (!activity.isFinishing()) {
         if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
         }
         activity.showErrorDialog(FeedUtils.extractMessage(error));
      }
   }

   @Override
   public void onSuccess(Object result) {
      GstDetailsResponseModel gstDetailsResponseModel = (GstDetailsResponseModel) result;
      if (!activity.isFinishing()) {
         if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
         }

         // Cache the three statuses under fixed keys before any view is updated.
         AppPreferences.getInstance(activity).putString2("gst_verification_status", gstDetailsResponseModel.getGstDetailsVerificationStatus());
         AppPreferences.getInstance(activity).putString2("gst_ca_verification_status", gstDetailsResponseModel.getCaAssistedGstRegistrationStatus());
         AppPreferences.getInstance(activity).putString2("gst_tax_filing_status", gstDetailsResponseModel.getCaAssistedTaxFilingStatus());
         // A new model replaces any earlier one, so fields missing from this response are not
         // carried over from a previous load.
         activity.gstDetails = new GSTDetailsModel();
         activity.gstDetails.setGstName(gstDetailsResponseModel.getGstName());
         activity.gstDetails.setGstId(gstDetailsResponseModel.getGstId());
         activity.gstDetails.setGstPan(gstDetailsResponseModel.getGstPan());
         activity.gstDetails.setProvisionalId(gstDetailsResponseModel.getProvisionalId());
         activity.gstDetails.setArn(gstDetailsResponseModel.getArn());
         activity.gstDetails.setTrn(gstDetailsResponseModel.getTrn());
         activity.gstDetails.setGstInfoType(gstDetailsResponseModel.getGstInfoType());
         // The info type, compared ignoring case, picks which identifier fills the ID box. An
         // unknown type, or a known type whose matching value is null, leaves the box untouched.
         // For example, type "GSTID" with a gstId set fills the GST number, fetches the GST
         // certificate and calls onUploadCompleted.
         if (gstDetailsResponseModel.getGstInfoType() != null) {
            String gstType = gstDetailsResponseModel.getGstInfoType();
            if (gstType.equalsIgnoreCase("gstid") && gstDetailsResponseModel.getGstId() != null) {
               activity.gstIdEditText.setText(gstDetailsResponseModel.getGstId());
               // The GST ID and provisional ID branches set the provisional flag to match and
               // fetch their own certificate document.
               activity.gstDetails.setProvisionalSelected(false);
               activity.fetchGstDocument("GST_CERTIFICATE");
               activity.onUploadCompleted();
            } else if (gstType.equalsIgnoreCase("provisionalid") && gstDetailsResponseModel.getProvisionalId() != null) {
               activity.gstDetails.setProvisionalSelected(true);
               activity.gstIdEditText.setText(gstDetailsResponseModel.getProvisionalId());
               activity.fetchGstDocument("PROVISONAL_CERTIFICATE");
               activity.onUploadCompleted();
            } else if (gstType.equalsIgnoreCase("arn") && gstDetailsResponseModel.getArn() != null) {
               activity.gstProvImageLayout.setVisibility(View.GONE);
               activity.gstUploadIndicator.setVisibility(View.GONE);
               activity.gstSelfieUploadIndicator.setVisibility(View.GONE);
               activity.gstUploadContentLayout.setVisibility(View.GONE);
               activity.gstSelfieContentLayout.setVisibility(View.GONE);
               activity.gstIdEditText.setText(gstDetailsResponseModel.getArn());
            } else if (gstType.equalsIgnoreCase("trn") && gstDetailsResponseModel.getTrn() != null) {
               activity.gstProvImageLayout.setVisibility(View.GONE);
               activity.gstUploadIndicator.setVisibility(View.GONE);
               activity.gstSelfieUploadIndicator.setVisibility(View.GONE);
               activity.gstUploadContentLayout.setVisibility(View.GONE);
               activity.gstSelfieContentLayout.setVisibility(View.GONE);
               activity.gstIdEditText.setText(gstDetailsResponseModel.getTrn());
            }
         }
         if (gstDetailsResponseModel.getGstName() != null) {
            activity.nameEditText.setText(gstDetailsResponseModel.getGstName());
         }

         // panCardReady follows whether a PAN came back; when it did, the PAN card document is
         // fetched as well.
         if (gstDetailsResponseModel.getGstPan() != null) {
            activity.panCardReady = true;
            activity.panEditText.setText(gstDetailsResponseModel.getGstPan());
            activity.fetchGstDocument("GST_PAN_CARD");
         } else {
            activity.panCardReady = false;
         }
         // The selfie counts as ready whenever a GST ID exists, whatever the info type, so an
         // ARN-only record leaves it false.
         activity.gstSelfieReady = gstDetailsResponseModel.getGstId() != null;
         // Each known status shows one of the verified, pending and rejected cards, or none of
         // them. A null or unlisted status leaves all three cards as they were.
         if (gstDetailsResponseModel.getVerificationStatus() != null) {
            switch (gstDetailsResponseModel.getVerificationStatus()) {
               case "gstidaccepted":
                  // An accepted GST ID still hides all three cards when activeStatus is null or
                  // equals "dummyid" ignoring case.
                  if (gstDetailsResponseModel.getActiveStatus() != null && !gstDetailsResponseModel.getActiveStatus().equalsIgnoreCase("dummyid")) {
                     activity.verifiedCard.setVisibility(View.VISIBLE);
                     activity.verificationPendingCard.setVisibility(View.GONE);
                     activity.verificationRejectCard.setVisibility(View.GONE);
                  } else {
                     activity.verifiedCard.setVisibility(View.GONE);
                     activity.verificationPendingCard.setVisibility(View.GONE);
                     activity.verificationRejectCard.setVisibility(View.GONE);
                  }
                  break;
               case "gstidrejected":
                  activity.verifiedCard.setVisibility(View.GONE);
                  activity.verificationPendingCard.setVisibility(View.GONE);
                  activity.verificationRejectCard.setVisibility(View.VISIBLE);
                  break;
               case "gstidpending":
                  activity.verifiedCard.setVisibility(View.GONE);
                  activity.verificationPendingCard.setVisibility(View.VISIBLE);
                  activity.verificationRejectCard.setVisibility(View.GONE);
                  break;
               case "provisionalidrejected":
                  activity.verifiedCard.setVisibility(View.GONE);
                  activity.verificationPendingCard.setVisibility(View.GONE);
                  activity.verificationRejectCard.setVisibility(View.VISIBLE);
                  break;
               case "provisionalidpending":
                  activity.verifiedCard.setVisibility(View.GONE);
                  activity.verificationPendingCard.setVisibility(View.VISIBLE);
                  activity.verificationRejectCard.setVisibility(View.GONE);
                  break;
               case "incompletedetails":
                  activity.verifiedCard.setVisibility(View.GONE);
                  activity.verificationPendingCard.setVisibility(View.GONE);
                  activity.verificationRejectCard.setVisibility(View.GONE);
                  break;
               // Unlike the GST ID case, an accepted provisional ID shows the verified card
               // without checking activeStatus.
               case "provisionalidaccepted":
                  activity.verifiedCard.setVisibility(View.VISIBLE);
                  activity.verificationPendingCard.setVisibility(View.GONE);
                  activity.verificationRejectCard.setVisibility(View.GONE);
                  break;
               default:
                  break;
            }
         }
         // All four doc-updated flags are reset on every successful load, whatever the info type.
         activity.gstDocUpdated = false;
         activity.gstSelfieDocUpdated = false;
         activity.panDocUpdated = false;
         activity.panSelfieDocUpdated = false;
      }
   }
}
