/*
 * Shows sub-orders as rows with an image, name, variant description, checkbox and any assigned GST
 * sub-category, for choosing which ones get a category. onBindViewHolder reads each row's entity
 * from subOrders and sets its checkbox from the entity's selected flag. It then wires three
 * listeners (row tap, checkbox change and the edit link), each given this adapter and the row
 * position. selectedOrders starts empty and decides whether unassigned rows come up pre-checked.
 * showCheckBox switches selection mode for the whole list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.SubOrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists sub-orders for GST category assignment; selectedOrders holds the rows picked so far and
 * drives the pre-check rule in onBindViewHolder.
 */
public class GstSubOrderAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, to resolve colours and as the Glide context.
     */
    public Context context;
    public List<SubOrderDetailEntity> subOrders;
    /**
     * Fixed at construction; turns on the checkbox and the edit link for every row together.
     */
    public boolean showCheckBox;
    /**
     * Starts empty; while it stays empty, every unassigned row is pre-checked on bind.
     */
    public List<SubOrderDetailEntity> selectedOrders = new ArrayList<>();
    public GstSubOrderListener listener;

    public GstSubOrderAdapter(Context context, List<SubOrderDetailEntity> subOrders,
                               boolean showCheckBox, GstSubOrderListener listener) {
        this.context = context;
        this.subOrders = subOrders;
        this.showCheckBox = showCheckBox;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subOrders.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list is reordered or items are
        // inserted.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_gst_category_row_item, parent, false);
        return new GstCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds this type, so the cast
        // holds.
        GstCategoryViewHolder viewHolder = (GstCategoryViewHolder) holder;
        viewHolder.productName.setText(subOrders.get(position).getSuborderProductName());


        // Rows with an empty variant description hide the line instead of leaving a blank gap.
        if (!subOrders.get(position).getSuborderVariantDescription().isEmpty()) {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.description.setText(subOrders.get(position).getSuborderVariantDescription());
        } else
            viewHolder.description.setVisibility(View.GONE);

        if (showCheckBox) {
            viewHolder.checkButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkButton.setVisibility(View.GONE);
        }
        // A row that already has a GST sub-category cannot be re-selected; the box is disabled and
        // dimmed to half opacity.
        if (subOrders.get(position).getGstSubCategoryId() != 0) {
            // Only the checkbox is disabled; the row-tap listener below is set on every row alike.
            viewHolder.checkButton.setEnabled(false);
            viewHolder.checkButton.setAlpha(0.5f);
        } else {
            viewHolder.checkButton.setEnabled(true);
            viewHolder.checkButton.setAlpha(1.0f);
        }

        // Clear the old listener before setChecked so restoring a recycled row's state does not
        // fire the previous row's listener or the new one.
        viewHolder.checkButton.setOnCheckedChangeListener(null);
        viewHolder.checkButton.setChecked(subOrders.get(position).isSelected());

        // The position is captured at bind time, so these listeners act on the row as it was bound
        // until the next rebind.
        viewHolder.mainLayout.setOnClickListener(new CheckToggleClickListener(this, viewHolder, position));
        viewHolder.checkButton.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, viewHolder, position));
        // The sub-category label needs both a nonzero id and a model; an id without a model shows
        // neither the label nor the edit link.
        if (subOrders.get(position).getGstSubCategoryId() != 0 && subOrders.get(position).getGstSubCategoryModel() != null) {
            viewHolder.gstSubcategoryName.setVisibility(View.VISIBLE);
            viewHolder.gstSubcategoryName.setText(subOrders.get(position).getGstSubCategoryModel().getGstSubcategoryName());
            // The highlighted background marks a sub-order that already has a category.
            viewHolder.gstSubcategoryName.setBackgroundColor(ContextCompat.getColor(context,R.color.highlight_yellow));
            // Editing is offered only in selection mode, the same flag that shows the checkbox.
            if (showCheckBox)
            {
                viewHolder.editGstSubCategory.setVisibility(View.VISIBLE);
            } else {
                viewHolder.editGstSubCategory.setVisibility(View.GONE);
            }
        } else {
            viewHolder.gstSubcategoryName.setVisibility(View.GONE);
            viewHolder.editGstSubCategory.setVisibility(View.GONE);
        }

        // The thumbnail is requested at 100 by 100 and its source data is cached on disk, so
        // rebinding a row reuses the download.
        Glide.with(context)
                .load(subOrders.get(position).getThumbnailUrl())
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.productImage);

        // Nothing selected yet: pre-check items that have no GST sub-category
        if (selectedOrders.size() == 0 && subOrders.get(position).getGstSubCategoryId() == 0) {
            // Runs after the checked-change listener is attached, so an unchecked box being
            // checked here goes through ItemCheckedChangeListener like a user tap. For example,
            // with selectedOrders empty and an unassigned row at position 2, binding row 2 checks
            // it and fires the listener for position 2.
            viewHolder.checkButton.setChecked(true);
        }
        // The edit link gets its listener on every bind, though it is visible only for assigned
        // rows in selection mode.
        viewHolder.editGstSubCategory.setOnClickListener(new SelectableItemClickListener(this, position));
    }

    /**
     * Views are looked up once per holder; the casts require the layout's ids to belong to views
     * of these types.
     */
    public class GstCategoryViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkButton;
        public DynamicImageView productImage;
        public CustomTextView productName;
        public CustomTextView description;
        public CustomTextView editGstSubCategory;
        public CustomTextView gstSubcategoryName;
        public LinearLayout mainLayout;
        public GstCategoryViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);
            productName = (CustomTextView) itemView.findViewById(R.id.product_name);
            description = (CustomTextView) itemView.findViewById(R.id.description);
            gstSubcategoryName = (CustomTextView) itemView.findViewById(R.id.gstSubcategoryName);
            editGstSubCategory = (CustomTextView) itemView.findViewById(R.id.editGstSubCategory);
            productImage = (DynamicImageView) itemView.findViewById(R.id.product_image);
            checkButton = (CheckBox) itemView.findViewById(R.id.check_button);
        }
    }

    /**
     * Receives each sub-order the user selects.
     */
    public interface GstSubOrderListener {
        public void onSubOrderSelected(SubOrderDetailEntity subOrder);
    }
}
