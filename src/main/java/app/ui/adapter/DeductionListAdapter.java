/*
 * Lists deduction entries in a RecyclerView, one row per DeductionListAdapterData, using a single
 * view type. Each row shows the deduction's type text and its amount formatted as a signed rupee
 * value. The amount view is occluded through UxCamTracker when the holder is created, so every
 * recycled row keeps that setting.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.sale.DeductionListAdapterData;

import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;

import java.math.BigDecimal;
import java.util.List;

public class DeductionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<DeductionListAdapterData> deductions;

    /**
     * Takes a raw List and stores it in the typed field, so every element must be a
     * DeductionListAdapterData or onBindViewHolder throws when it reads that element.
     */
    public DeductionListAdapter(List deductions) {
        this.deductions = deductions;
    }

    @Override
    public int getItemCount() {
        return deductions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DeductionListAdapterData deduction = deductions.get(position);

        final String type = deduction.getType();
        final BigDecimal amount = deduction.getAmount();

        DeductionViewHolder viewHolder = (DeductionViewHolder)holder;
        viewHolder.typeText.setText(type);
        // ShopUtilsKt.formatSignedRupee turns the BigDecimal into display text, so the sign comes
        // from the amount itself.
        viewHolder.amountText.setText(ShopUtilsKt.formatSignedRupee(amount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiUtils.inflateLayout(parent, R.layout.deduction_entry, parent, false);
        return new DeductionViewHolder(itemView);
    }

    public class DeductionViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView typeText;
        public CustomTextView amountText;

        public DeductionViewHolder(View itemView) {
            super(itemView);
            this.typeText = itemView.findViewById(R.id.type);
            this.amountText = itemView.findViewById(R.id.amount);
            // Runs once per holder, so every row that reuses this holder keeps its amount
            // occluded.
            UxCamTracker.occludeSensitiveViews(this.amountText);
        }
    }
}
