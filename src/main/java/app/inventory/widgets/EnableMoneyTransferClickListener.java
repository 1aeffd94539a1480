/*
 * Opens EnableMoneyTransferActivity in KYC mode from the activity hosting KycSliderDialogFragment,
 * then dismisses that sheet. The intent carries the mandatory extras, a view type and the KYC
 * flag. It is started on the host activity with request code 124, so the result arrives in that
 * activity's onActivityResult, not in the fragment.
 */
package app.inventory.widgets;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

import app.ui.listeners.BaseActivity;

public class EnableMoneyTransferClickListener implements View.OnClickListener {

   public final KycSliderDialogFragment fragment;

   public EnableMoneyTransferClickListener(KycSliderDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Fragment hostFragment = this.fragment;
      FragmentActivity activity = hostFragment.getActivity();
      Intent intent = new Intent(activity, EnableMoneyTransferActivity.class);
      intent.putExtras(BaseActivity.createMandatoryExtras());
      intent.putExtra("view_type", 782);
      intent.putExtra("IS_FOR_KYC_EXTRA", true);
      ((AppCompatActivity) hostFragment.getActivity()).startActivityForResult(intent, 124);
      // The sheet is dismissed only after startActivityForResult, so the host activity is still
      // taken from an attached fragment when the launch happens.
      this.fragment.dismiss();
   }
}
