/*
 * Spinner adapter over strings whose open dropdown ends with a footer row in place of the last
 * string. getItemViewType marks the last position 91 and every other position 90. getDropDownView
 * inflates the footer layout for 91 and the item layout for 90, while getView, which draws the
 * closed spinner, always shows the item layout with the string's text. Holders are kept in row
 * tags; itemHolder and footerHolder only hold the one used last.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerItemViewHolder itemHolder;
    public FooterViewHolder footerHolder;

    public SpinnerAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with four items, position 3 is the footer and positions 0 to 2 are regular rows.
        if (getCount() - 1 == position)
            return 91;
        return 90;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            LayoutInflater ramdal = LayoutInflater.from(getContext());
            row = ramdal.inflate(R.layout.custom_spinner_item, parent, false);
            itemHolder = new SpinnerItemViewHolder();
            itemHolder.spinnerText = (CustomTextView) row.findViewById(R.id.spinnerText);
            row.setTag(itemHolder);
        } else
            itemHolder = (SpinnerItemViewHolder) row.getTag();

        String item = getItem(position);
        // A null or empty string leaves the text view as it was.
        if (item != null && ! item.isEmpty()) itemHolder.spinnerText.setText(getItem(position));

        return (row);
    }

    @Override
    public View getDropDownView(int position, View row, @NonNull ViewGroup parent) {
        int viewTypeFor = getItemViewType(position);

        if(viewTypeFor == 90){
            if (row == null) {
                LayoutInflater ramdal = LayoutInflater.from(getContext());
                row = ramdal.inflate(R.layout.custom_spinner_item, parent, false);
                itemHolder = new SpinnerItemViewHolder();

                itemHolder.spinnerText = (CustomTextView) row.findViewById(R.id.spinnerText);

                row.setTag(itemHolder);
            } else {
                // A recycled row may have been built for the other kind and carry the other holder
                // type, so a failed cast inflates a fresh item row instead.
                try{
                    itemHolder = (SpinnerItemViewHolder) row.getTag();
                }catch (ClassCastException e){
                    row = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_item, parent, false);
                    itemHolder = new SpinnerItemViewHolder();
                    itemHolder.spinnerText = (CustomTextView) row.findViewById(R.id.spinnerText);

                    row.setTag(itemHolder);
                }
            }
            if(itemHolder !=null) {
                String item = getItem(position);
                if (item != null && !item.isEmpty())
                    itemHolder.spinnerText.setText(item);
            }
        }
        else{
            // The footer row has no data to bind; only its layout is shown.
            if (row == null) {
                LayoutInflater ramdal = LayoutInflater.from(getContext());
                row = ramdal.inflate(R.layout.spinner_add_category_footer_layout, parent, false);
                footerHolder = new FooterViewHolder();
                row.setTag(footerHolder);
            } else {
                try{
                    // Same recovery as above when a recycled item row comes back for the footer
                    // position.
                    footerHolder = (FooterViewHolder) row.getTag();
                }catch (ClassCastException e){
                    row = LayoutInflater.from(getContext()).inflate(R.layout.spinner_add_category_footer_layout, parent, false);
                    footerHolder = new FooterViewHolder();
                    row.setTag(footerHolder);
                }
            }

        }
        return row;
    }

    public class SpinnerItemViewHolder {
        public TextView spinnerText;
    }

    /**
     * Empty marker type used to tag footer rows.
     */
    public class FooterViewHolder {

    }
}
