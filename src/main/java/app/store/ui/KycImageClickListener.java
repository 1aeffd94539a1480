/*
 * On click, opens KycImageViewerActivity from BankDetailsFragment, passing the fragment's context,
 * a true flag and a fixed image address that newIntent puts into the intent.
 */
package app.store.ui;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.KycImageViewerActivity;

public class KycImageClickListener implements View.OnClickListener {

    public final BankDetailsFragment fragment;

    public KycImageClickListener(BankDetailsFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = KycImageViewerActivity.newIntent(fragment.context, true, "https://www.store.example/img/guides/payment_3x.jpg");
        fragment.startActivity(intent);
    }
}
