/*
 * Spinner adapter over GST subcategory models. The closed spinner shows the chosen name, and the
 * dropdown lists the names with its last row drawn as an "add more classification" footer.
 * getItemViewType returns 91 for the last position and 90 for every other position, and
 * getDropDownView picks the layout and holder by that type. Holders are cached in each recycled
 * view's tag and are also copied into the shared itemHolder and footerHolder fields. The footer
 * text follows the "is_gst_mandatory" preference, and getPosition matches items by subcategory id.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryModel;

import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GstSpinnerAdapter extends ArrayAdapter<GSTSubCategoryModel> {

    /**
     * These fields hold whichever holder was last built or fetched; every getView and
     * getDropDownView call overwrites them, so they only mean something within a single call.
     */
    public FooterViewHolder footerHolder;
    public ItemViewHolder itemHolder;
    public List<GSTSubCategoryModel> items;


    public GstSpinnerAdapter(Context context, int resourceId, List<GSTSubCategoryModel> items) {

        super(context, resourceId, items);
        // The adapter keeps its own reference to the list, so getCount, getPosition and the
        // superclass all read the same list.
        this.items = items;
    }

    @Override
    public int getPosition(@Nullable GSTSubCategoryModel item) {
        // The item must not be null when the list is non-empty, since its id is read on each pass.
        // For ids [5, 7, 9] and an item with id 7 the result is 1; it is -1 for an empty list or
        // when no id matches.
        if (getCount() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (item.getGstSubcategoryId() == items.get(i).getGstSubcategoryId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getPosition and getItemViewType work before any items
        // exist.
        if (items != null)
            return items.size();
        return 0;

    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        switch (getItemViewType(position)) {
            // Type 90 is a regular subcategory row that uses the plain spinner item layout.
            case 90:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_item, parent, false);
                    itemHolder = new ItemViewHolder();
                    itemHolder.label = (CustomTextView) convertView.findViewById(R.id.spinnerText);
                    convertView.setTag(itemHolder);
                }
                else {
                    // A recycled view can come from the footer type and carry a FooterViewHolder
                    // tag. In that case the cast fails, the exception is reported to Crashlytics
                    // and a fresh item view is inflated in place of the recycled one.
                    try {
                        itemHolder = (ItemViewHolder) convertView.getTag();
                    }
                    catch (ClassCastException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_item, parent, false);
                        itemHolder = new ItemViewHolder();
                        itemHolder.label = (CustomTextView) convertView.findViewById(R.id.spinnerText);
                        convertView.setTag(itemHolder);
                    }
                }
                if (itemHolder != null) {
                    GSTSubCategoryModel model = getItem(position);
                    // If getItem returns null, the label keeps whatever text the recycled view
                    // already had.
                    if (model != null) {
                        itemHolder.label.setText(model.getGstSubcategoryName());
                    }
                }
                break;

            // Type 91 is the footer at the last position. Its label text is set only when the view
            // is inflated, so a reused footer keeps its earlier text.
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_add_category_footer_layout, parent, false);
                    footerHolder = new FooterViewHolder();
                    footerHolder.label = (CustomTextView) convertView.findViewById(R.id.itemName);
                    // An unset preference reads as false and selects the text for the case where
                    // GST was removed.
                    boolean isGstMandatory = AppPreferences.getInstance(getContext()).preferences.getBoolean("is_gst_mandatory", false);
                    if (isGstMandatory) {
                        footerHolder.label.setText(getContext().getResources().getString(R.string.add_more_gst_classification));
                    }
                    else {
                        footerHolder.label.setText(getContext().getResources().getString(R.string.gst_removed_add_more_gst_classification));
                    }
                    convertView.setTag(footerHolder);
                }
                else {
                    // This mirrors the item branch: a recycled item view fails the cast and is
                    // replaced by a freshly inflated footer.
                    try {
                        footerHolder = (FooterViewHolder) convertView.getTag();
                    }
                    catch (ClassCastException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_add_category_footer_layout, parent, false);
                        footerHolder = new FooterViewHolder();
                        footerHolder.label = (CustomTextView) convertView.findViewById(R.id.itemName);
                        boolean isGstMandatory = AppPreferences.getInstance(getContext()).preferences.getBoolean("is_gst_mandatory", false);
                        if (isGstMandatory) {
                            footerHolder.label.setText(getContext().getResources().getString(R.string.add_more_gst_classification));
                        }
                        else {
                            footerHolder.label.setText(getContext().getResources().getString(R.string.gst_removed_add_more_gst_classification));
                        }
                        convertView.setTag(footerHolder);
                    }
                }
                break;
        }

        return convertView;
    }

    // The last position is the "add more" footer row.
    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 3 returns 91 and positions 0 to 2 return 90. With 0 items the
        // check compares against -1, so no position matches.
        if (getCount() - 1 == position) {
            return 91;
        }
        return 90;
    }

    public class ItemViewHolder {
        public TextView label;
    }

    public class FooterViewHolder {
        public TextView label;
    }


    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_item, parent, false);
            itemHolder = new ItemViewHolder();
            itemHolder.label = (CustomTextView) convertView.findViewById(R.id.spinnerText);
            convertView.setTag(itemHolder);
        }
        else {
            // The tag is cast directly here, without the ClassCastException fallback used in the
            // dropdown path.
            itemHolder = (ItemViewHolder) convertView.getTag();
        }
        GSTSubCategoryModel model = getItem(position);
        if (model != null) {
            // The saved classification must not be null. When its name equals this row's name, the
            // fixed text "GST Classification Requested" is shown in place of the name.
            GSTSubCategoryModel lastSelectedGst = AppUtils.getGstClassification(getContext());
            if (model.getGstSubcategoryName().equals(lastSelectedGst.getGstSubcategoryName())) {
                itemHolder.label.setText("GST Classification Requested");
            }
            else {
                itemHolder.label.setText(getItem(position).getGstSubcategoryName());
            }
        }

        return convertView;
    }

}
