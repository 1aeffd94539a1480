package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.bundle.UiUtils;
import app.util.DateAndTimeUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.sale.DailySale;
import com.ixneto.sale.MonthlySale;
import com.ixneto.sale.SalesListAdapterData;
import com.ixneto.sale.WeeklySale;

import java.util.List;

/**
 * Recycler adapter for a sales summary list in which each entry carries a row type and a payload:
 * 100 for a monthly sale, 101 for weekly and 102 for daily. getItemViewType returns the entry's
 * type, and onCreateViewHolder builds the matching holder on the shared list_item_sales layout.
 * onBindViewHolder casts both the payload and the holder by that same type, so an entry's type and
 * payload class must agree. Each row shows the amount after the rupee_symbol string plus a period
 * label, and only the last row hides its divider.
 */
public class SalesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public List<SalesListAdapterData> salesList;
    public Context context;

    /**
     * All three holders look up the same views in the shared layout and differ only in class,
     * which keeps the casts in the bind step distinct.
     */
    public class DailySaleViewHolder extends RecyclerView.ViewHolder {

        public View divider;
        public CustomTextView dateText;
        public CustomTextView grossSalesText;

        public DailySaleViewHolder(View view) {
            super(view);
            dateText = (CustomTextView) view.findViewById(R.id.duration);
            grossSalesText = (CustomTextView) view.findViewById(R.id.grossSales);
            divider = view.findViewById(R.id.divider);
        }
    }

    public class MonthlySaleViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public CustomTextView durationText;
        public CustomTextView grossSalesText;

        public MonthlySaleViewHolder(View view) {
            super(view);
            durationText = (CustomTextView) view.findViewById(R.id.duration);
            grossSalesText = (CustomTextView) view.findViewById(R.id.grossSales);
            divider = view.findViewById(R.id.divider);
        }
    }

    public class WeeklySaleViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public CustomTextView durationText;
        public CustomTextView grossSalesText;

        public WeeklySaleViewHolder(View view) {
            super(view);
            durationText = (CustomTextView) view.findViewById(R.id.duration);
            grossSalesText = (CustomTextView) view.findViewById(R.id.grossSales);
            divider = view.findViewById(R.id.divider);
        }
    }

    public SalesListAdapter(Context context, List<SalesListAdapterData> list)
    {
        this.context = context;
        this.salesList = list;
    }

    public int getItemCount()
    {
        return this.salesList.size();
    }

    public int getItemViewType(int i)
    {
        // The type comes straight from the data entry, so onCreateViewHolder receives whatever
        // value the entry holds, including values other than the three handled.
        return ((SalesListAdapterData) this.salesList.get(i)).getSalesFigureRowItemType();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        SalesListAdapterData salesListAdapterData = (SalesListAdapterData) this.salesList.get(i);
        // A null payload skips every view update for the row.
        switch (salesListAdapterData.getSalesFigureRowItemType()) {
            case 100:
                if (salesListAdapterData.getSalesFigureRowItem() != null) {
                    MonthlySale monthlySale = (MonthlySale) salesListAdapterData.getSalesFigureRowItem();
                    MonthlySaleViewHolder monthlySaleViewHolder = (MonthlySaleViewHolder) viewHolder;
                    // The amount is shown in its toString form, with no formatting beyond the
                    // rupee prefix.
                    String monthlySales = monthlySale.getMonthlySales().toString();
                    String monthName = monthlySale.getMonthName();
                    monthlySaleViewHolder.grossSalesText.setText(this.context.getString(R.string.rupee_symbol) + monthlySales);
                    monthlySaleViewHolder.durationText.setText(monthName);
                    // Only the final position hides its divider. In a five-item list, position 4
                    // gets GONE and positions 0 to 3 get VISIBLE. Setting VISIBLE explicitly
                    // resets recycled holders that were last used for a final row.
                    if (i == this.salesList.size() - 1) {
                        monthlySaleViewHolder.divider.setVisibility(View.GONE);
                        return;
                    } else {
                        monthlySaleViewHolder.divider.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 101:
                if (salesListAdapterData.getSalesFigureRowItem() != null) {
                    WeeklySale weeklySale = (WeeklySale) salesListAdapterData.getSalesFigureRowItem();
                    WeeklySaleViewHolder weeklySaleViewHolder = (WeeklySaleViewHolder) viewHolder;
                    String weeklySale2 = weeklySale.getWeeklySale().toString();
                    String beginDate = weeklySale.getBeginDate();
                    // The label joins the reformatted begin and end dates with " - ", and the raw
                    // beginDate read above is used only as the first part.
                    beginDate = DateAndTimeUtils.reformatDisplayDate(beginDate) + " - " + DateAndTimeUtils.reformatDisplayDate(weeklySale.getEndDate());
                    weeklySaleViewHolder.grossSalesText.setText(this.context.getString(R.string.rupee_symbol) + weeklySale2);
                    weeklySaleViewHolder.durationText.setText(beginDate);
                    if (i == this.salesList.size() - 1) {
                        weeklySaleViewHolder.divider.setVisibility(View.GONE);
                        return;
                    } else {
                        weeklySaleViewHolder.divider.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 102:
                if (salesListAdapterData.getSalesFigureRowItem() != null) {
                    DailySale dailySale = (DailySale) salesListAdapterData.getSalesFigureRowItem();
                    DailySaleViewHolder dailySaleViewHolder = (DailySaleViewHolder) viewHolder;
                    String dailySales = dailySale.getDailySale().toString();
                    String date = dailySale.getDate();
                    // A daily row shows a single reformatted date, while weekly rows show a range.
                    date = DateAndTimeUtils.reformatDisplayDate(date);
                    dailySaleViewHolder.dateText.setText(date);
                    dailySaleViewHolder.grossSalesText.setText(this.context.getString(R.string.rupee_symbol) + dailySales);
                    if (i == this.salesList.size() - 1) {
                        dailySaleViewHolder.divider.setVisibility(View.GONE);
                        return;
                    } else {
                        dailySaleViewHolder.divider.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            // A type that is not 100, 101 or 102 binds nothing.
            default:
                return;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // All three types inflate the same layout; the view type only chooses the holder class.
        if (i == 100) {
            return new MonthlySaleViewHolder(UiUtils.inflateLayout(viewGroup, R.layout.list_item_sales, viewGroup, false));
        }
        if (i == 101) {
            return new WeeklySaleViewHolder(UiUtils.inflateLayout(viewGroup, R.layout.list_item_sales, viewGroup, false));
        }
        // Any type other than the three handled values gets null here.
        return i == 102 ? new DailySaleViewHolder(UiUtils.inflateLayout(viewGroup, R.layout.list_item_sales, viewGroup, false)) : null;
    }
}
