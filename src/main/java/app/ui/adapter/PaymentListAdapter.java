/*
 * Lists received payments with one row per PaymentListAdapterData, showing the formatted date, a
 * signed rupee amount and an optional sheet button. onCreateViewHolder has a single path that
 * builds a PaymentViewHolder. The holder keeps the item it was last bound to, and its click
 * handler uses that item to log an analytics event and to open PaymentSheetActivity for the item's
 * date and amount.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PaymentSheetActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.sale.PaymentListAdapterData;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.DateAndTimeUtils;

import java.util.HashMap;
import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PaymentListAdapterData> payments;

    public PaymentListAdapter(Context context, List<PaymentListAdapterData> payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check always holds here because onCreateViewHolder only creates PaymentViewHolder
        // instances.
        if(holder instanceof PaymentViewHolder) {
            PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
            PaymentListAdapterData item = payments.get(position);
            // Storing the bound item lets onClick act on the current row without looking up its
            // adapter position.
            paymentViewHolder.payment = item;
            paymentViewHolder.dateText.setText(DateAndTimeUtils.formatCalendarDisplay(item.getDate()));
            paymentViewHolder.amountText.setText(ShopUtilsKt.formatSignedRupee(item.getAmount()));
            // The button is shown or hidden on every bind, so a recycled holder always matches
            // whether the current item's sheet is available.
            paymentViewHolder.sheetButton.setVisibility(item.getSheetAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View paymentLayout = UiUtils.inflateLayout(parent, R.layout.payment_received_entry, parent, false);
        PaymentViewHolder paymentViewHolder = new PaymentViewHolder(paymentLayout);
        return paymentViewHolder;
    }

    /**
     * The holder is an inner class so that onClick can reach the adapter's context for analytics
     * and for starting the activity.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomTextView dateText, amountText;
        public LinearLayout sheetButton;
        public PaymentListAdapterData payment;

        public PaymentViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.paymentDate);
            amountText = view.findViewById(R.id.amount);
            sheetButton = view.findViewById(R.id.paymentSheetButton);
            sheetButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.paymentSheetButton) {
                // An analytics failure is caught and reported, so it never stops the sheet from
                // opening below.
                try {
                    HashMap<String, Object> eventPropMap = new HashMap<>();
                    eventPropMap.put("ACTION_NAME", "GET_PAYMENT_SHEET_BUTTON_CLICKED");
                    eventPropMap.put("ACTION_ITEM_TYPE", "PAYMENT");
                    // The payment date, formatted as ISO, serves as the item id in the event.
                    eventPropMap.put("ACTION_ITEM_ID", DateAndTimeUtils.formatIsoDate(payment.getDate()));
                    AnalyticsTracker analyticsTrackerInstance = AnalyticsTracker.getInstance(context);
                    analyticsTrackerInstance.sendEvent("USER_PERFORMED_ACTION",
                            analyticsTrackerInstance.buildEventProperties(eventPropMap), true);
                }catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
            }
            if(view.getId() == R.id.paymentSheetButton) {
                // Runs after the analytics attempt whether or not that attempt succeeded.
                context.startActivity(PaymentSheetActivity.createPaymentSheetIntent(context, payment.getDate(), payment.getAmount()));
            }
        }
    }

}
