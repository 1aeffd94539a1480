package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.bundle.UiUtils;
import app.inventory.widgets.ViewUtilsKt;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import java.util.List;

/**
 * Recycler adapter that shows return reasons as a single-choice radio list, with the chosen reason
 * found by string equality against selectedReason. Each bind stores the row's reason on its
 * holder. The row's ReturnReasonClickListener then reads that reason together with the adapter
 * reference the holder keeps. A selected row gets typeface style 3, the theme colour and the
 * active radio icon; every other row gets style 0, warm grey and the off icon.
 */
public class ReturnReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The constructor overwrites this value. A null value matches no row, because equals is called
     * on the list entry and not on this field.
     */
    public String selectedReason = "";
    public Context context;
    public List<String> reasons;
    public ReturnReasonListener listener;
    /**
     * Every position reports this one view type, so all rows use the same holder kind.
     */
    public int itemViewType = 1;
    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final ReturnReasonAdapter adapter = ReturnReasonAdapter.this;

        public String reason = "";
        public RelativeLayout container;
        public CustomTextView reasonText;
        public AppCompatImageView radioButton;

        public ReasonViewHolder(View view)
        {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.containerView);
            this.reasonText = (CustomTextView) view.findViewById(R.id.reasonView);
            this.radioButton = (AppCompatImageView) view.findViewById(R.id.radioButton);
            // The listener is attached once per holder. The reason it acts on comes from
            // holder.reason, which is refreshed on each bind.
            this.container.setOnClickListener(new ReturnReasonClickListener(this));
        }
    }

    public ReturnReasonAdapter(String selectedReason, Context context, List<String> reasons)
    {
        this.selectedReason = selectedReason;
        this.context = context;
        this.reasons = reasons;
    }


    public int getItemCount() {
        return this.reasons.size();
    }

    public int getItemViewType(int position) {
        return this.itemViewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String reason = this.reasons.get(position);
        // Exact string match. For example, a selectedReason of "Damaged" highlights only the row
        // whose text is exactly "Damaged".
        boolean isSelected = reason.equals(this.selectedReason);
        ReasonViewHolder holder = (ReasonViewHolder)viewHolder;
        holder.reason = reason;
        holder.reasonText.setText(reason);
        // Both branches set the typeface, colour and icon, so a recycled row never keeps the
        // previous row's highlight.
        if (isSelected) {
            ViewUtilsKt.setCustomTypeFace(holder.reasonText, this.context,3);
            holder.reasonText.setTextColor(this.context.getResources().getColor(R.color.theme_primary));
            holder.radioButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_active));
        } else {
            ViewUtilsKt.setCustomTypeFace(holder.reasonText, this.context,0);
            holder.reasonText.setTextColor(this.context.getResources().getColor(R.color.warm_grey_2));
            holder.radioButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_off));
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.layout_select_return_reason;
        View view = UiUtils.inflateLayout(parent, layoutId, parent, false);
        return new ReasonViewHolder(view);
    }

    public interface ReturnReasonListener {
    }
}
