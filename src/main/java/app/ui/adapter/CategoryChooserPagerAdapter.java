/*
 * Builds one card per product category for a ViewPager, showing "Category N of M", the category
 * name, its product count and a button that opens the GST classification screen for that category.
 * Cards are inflated in instantiateItem, and the button finds its category through the position
 * stored in its tag. When isSuccessState is set, each card is built with the success layout in
 * place of the button. Because getItemPosition returns POSITION_NONE, a notifyDataSetChanged call
 * recreates every card, so a change to isSuccessState reaches cards already on screen. The
 * listener must be the GSTCategoryChooserActivity, since the click handler casts it to that
 * activity to start the next screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTCategoryChooserActivity;
import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.store.ProductCategory;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import java.util.List;
import org.parceler.Parcels;

public class CategoryChooserPagerAdapter extends PagerAdapter {

    public Context context;
    public CategoryChooserListener listener;
    public List<ProductCategory> categories;
    public LayoutInflater inflater;
    public LinearLayout successLayout;

    /**
     * Read each time a card is built; cards created after it changes show the success layout
     * instead of the add button.
     */
    public boolean isSuccessState;

    /**
     * These fields hold only the views of the most recently inflated card, because each
     * instantiateItem call overwrites them; they need not belong to the page currently visible.
     */
    public CustomTextView titleText;
    public CustomTextView nameText;
    public CustomTextView productsCountText;
    public CustomTextView addButton;

    public CategoryChooserPagerAdapter(Context context, List<ProductCategory> categories, CategoryChooserListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The card layout's root must be a LinearLayout, or this cast and the one in destroyItem
        // throw ClassCastException.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View cardView = inflater.inflate(R.layout.gst_category_chooser_card_item, container, false);

        titleText = cardView.findViewById(R.id.category_chooser_card_title);
        nameText = cardView.findViewById(R.id.category_chooser_card_name);
        productsCountText = cardView.findViewById(R.id.category_chooser_card_products_count);

        addButton = cardView.findViewById(R.id.addGstBtn);
        // When the stored flag is true the button label is replaced; otherwise it keeps the text
        // from the layout.
        if(AppPreferences.getInstance(context).preferences.getBoolean("is_gst_mandatory", false)){
            addButton.setText(R.string.add_classification);
        }
        // The position is kept in the tag so the click handler can look up the category at click
        // time.
        addButton.setTag(position);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    ProductCategory cat = categories.get((Integer) view.getTag());
                    // Assumes the listener is the GSTCategoryChooserActivity; any other listener
                    // type makes this cast throw ClassCastException.
                    ComponentActivity activity = (GSTCategoryChooserActivity) listener;
                    if (cat != null) {
                        Intent intent = new Intent(activity, GSTClassificationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("productCategory", Parcels.wrap(cat));
                        bundle.putBoolean("CategoryCreation", true);
                        bundle.putBoolean("isFromForceGSTCreation", true);
                        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                        intent.putExtras(bundle);
                        // Request code 503 identifies this launch when the result comes back to
                        // the chooser activity.
                        activity.startActivityForResult(intent, 503);
                    }
                }
            }
        });

        addButton.setVisibility(View.VISIBLE);

        successLayout = cardView.findViewById(R.id.successLayout);
        successLayout.setVisibility(View.GONE);

        // Position is zero-based while the label is one-based: position 0 with three categories
        // reads "Category 1 of 3".
        if (position > -1) {
            String categoryString = UiUtils.createStringBuilder("Category ")
                    .append(position + 1)
                    .append(" of ")
                    .append(getCount()).toString();
            titleText.setText(categoryString);
            nameText.setText(categories.get(position).getProductCategoryName());
            productsCountText.setText(categories.get(position).getProductCount() + " products");
        }

        if(isSuccessState){
            addButton.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }else {
            addButton.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        }

        container.addView(cardView);
        return cardView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as changed makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages rather than a NullPointerException.
        if (categories != null && categories.size() > 0) {
            return categories.size();
        } else {
            return 0;
        }
    }

    /**
     * Has no methods; it only marks the object that the click handler casts to the chooser
     * activity.
     */
    public interface CategoryChooserListener {
    }
}
