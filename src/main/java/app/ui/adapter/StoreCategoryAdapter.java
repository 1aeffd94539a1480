/*
 * RecyclerView adapter for the store's product categories; each row has a thumbnail, name, default
 * badge, edit button and delete button. The constructor removes "deleted" categories from the
 * caller's list in place and keeps that same list, which CategoryDeleteCallback later removes from
 * and CategoryUploadActivity receives through its static field. Each bind stores the row position
 * as a tag on the clickable views. The holder's click handler reads that tag to open
 * CategoryUploadActivity for editing, or to start a delete. A delete goes ahead only for a
 * category with no products: it logs an analytics event and then shows a confirm dialog whose
 * delete button is wired to CategoryDeleteListener.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixneto.store.ProductCategory;
import com.o1.dash101.R;

import app.analytics.AnalyticsEvent;
import app.util.DialogCancelListener;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import org.parceler.Parcels;

public class StoreCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The very list passed in, changed in place; other classes hold and change the same object, so
     * removals there show up here.
     */
    public final List<ProductCategory> categories;
    public final Context context;

    public StoreCategoryAdapter(final Context context, List<ProductCategory> categories) {
        this.context = context;
        // Removing through the iterator changes the caller's list, so that list must support
        // removal; e.g. statuses [active, deleted, default] leave [active, default].
        for (Iterator<ProductCategory> iterator = categories.iterator(); iterator.hasNext(); ) {
            ProductCategory value = iterator.next();
            if (value.getProductCategoryStatus().equalsIgnoreCase("deleted")) {
                iterator.remove();
            }
        }
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View categoriesView = UiUtils.inflateLayout(parent, R.layout.categories_list_item_layout, parent, false);
        return new CategoryViewHolder(categoriesView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // Clicks read these tags, so they give the position at the last bind, not the holder's
        // current adapter position.
        categoryViewHolder.nameView.setTag(position);
        categoryViewHolder.editButton.setTag(position);
        categoryViewHolder.deleteButton.setTag(position);
        // "default" is matched case-sensitively here, while "deleted" is matched ignoring case.
        if (categories.get(position).getProductCategoryStatus().equals("default")) {
            categoryViewHolder.defaultIconView.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.defaultIconView.setVisibility(View.GONE);
        }
        // Also hides a row whose category was set to deleted after construction, since such items
        // stay in the list.
        if (categories.get(position).getProductCategoryStatus().equalsIgnoreCase("deleted")) {
            categoryViewHolder.itemView.findViewById(R.id.mainLayout).setVisibility(View.GONE);
        } else {
            categoryViewHolder.itemView.findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
        }

        if (categories != null && categories.size() > 0) {
            categoryViewHolder.nameView.setText(categories.get(position).getProductCategoryName());
        }
        // The spinner is shown on each bind and hidden by whichever of the two listener callbacks
        // runs.
        categoryViewHolder.itemView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(categories.get(position).getCategoryThumbnailUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object object, Target<Drawable> target, boolean isFirstResource) {
                        categoryViewHolder.itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // Returning false lets Glide still show its error drawable in the icon
                        // view.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        categoryViewHolder.itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into the icon view.
                        return false;
                    }
                }).error(2131232240)
                .into(categoryViewHolder.iconView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the category's id.
        return categories.get(position).getProductCategoryId();
    }

    /**
     * One click listener serves the icon, name, edit and delete views, and the handler tells them
     * apart by view id.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView iconView;
        public CustomTextView nameView;
        public CustomTextView defaultIconView;
        public ImageView editButton;
        public ImageView deleteButton;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.categoryIcon);
            iconView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.categoryName);
            nameView.setOnClickListener(this);
            defaultIconView = itemView.findViewById(R.id.defaultIcon);
            editButton = itemView.findViewById(R.id.categoryEdit);
            editButton.setOnClickListener(this);
            deleteButton = itemView.findViewById(R.id.categoryDelete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Both analytics events below are sent to this one platform only.
            Platform platform = Platform.CLEVER_TAP;
            switch (v.getId()) {
                case R.id.categoryEdit:
                case R.id.categoryName:
                    HashMap<String, Object> oEventProperties25 = new HashMap<String, Object>();
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager editAnalyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent editEvent = new AnalyticsEvent("CATEGORY_EDIT_CLICKED");
                    editEvent.eventProperties = oEventProperties25;
                    editEvent.addPlatform(platform);
                    editAnalyticsManager.logEvent(editEvent);
                    // The position comes from the tag set in onBindViewHolder.
                    int i = (int) v.getTag();
                    // Throws ClassCastException if the adapter was built with a context that is
                    // not a StoreCategoryListActivity.
                    ComponentActivity activity = (StoreCategoryListActivity) context;
                    Intent intent = new Intent(context, CategoryUploadActivity.class);
                    intent.putExtra("edit", true);
                    Bundle bundle = new Bundle();
                    // The category is wrapped with Parceler under "category", and its type, image
                    // path and position travel as separate extras.
                    bundle.putParcelable("category", Parcels.wrap(categories.get(i)));
                    bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                    intent.putExtras(bundle);
                    intent.putExtra("prodType", categories.get(i).getProductType());
                    intent.putExtra("image", categories.get(i).getImagePath());
                    intent.putExtra("position", i);
                    // Hands over the same list object through a static field, so the upload
                    // activity works on this adapter's data.
                    CategoryUploadActivity.categories = categories;
                    // Started for a result with request code 198.
                    activity.startActivityForResult(intent, 198);
                    break;
                case R.id.categoryDelete:
                    int position = (int) v.getTag();
                    // A category that still has products cannot be deleted; the user sees a
                    // message in a dialog, or in a toast when no dialog can be made, and only a
                    // count of 0 goes on.
                    if (categories.get(position).getProductCount() != 0) {
                        String message = context.getString(R.string.cant_delete_category);
                        Dialog dialog = AppUtils.createSuccessDialog(context, message);
                        if (dialog != null) {
                            dialog.show();
                        } else {
                            AppUtils.showShortGreyToast(context, message);
                        }
                    } else {
                        HashMap<String, Object> oEventProperties24 = new HashMap<String, Object>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager deleteAnalyticsManager = AppAnalyticsManager.instance;
                        AnalyticsEvent deleteEvent = new AnalyticsEvent("CATEGORY_DELETE_INITIATED");
                        deleteEvent.eventProperties = oEventProperties24;
                        deleteEvent.addPlatform(platform);
                        deleteAnalyticsManager.logEvent(deleteEvent);
                        StoreCategoryAdapter.this.showDeleteConfirmDialog(position);
                    }
                    break;
            }
        }
    }


    /**
     * The dialog has no title bar and cannot be dismissed by back or outside touches, only by its
     * buttons; the close button dismisses it, the left button cancels it, and the right button
     * hands the adapter, position and dialog to CategoryDeleteListener.
     */
    private void showDeleteConfirmDialog(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Inflates the text layout into the dialog's ViewStub and returns its text view to hold
        // the confirm message.
        CustomTextView dialogMsgView = (CustomTextView) UiUtils.inflateStubAndFind((ViewStub) dialog.findViewById(R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        dialogMsgView.setText(context.getResources().getString(R.string.delete_confirm_msg));
        CustomTextView dialogTitleView = dialog.findViewById(R.id.popup_title);
        dialogTitleView.setText(context.getResources().getString(R.string.delete));
        dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new DialogDismissListener(dialog));
        CustomTextView neutralBtn = dialog.findViewById(R.id.left_action_button);
        neutralBtn.setText(context.getString(R.string.cancel));
        neutralBtn.setVisibility(View.VISIBLE);
        neutralBtn.setOnClickListener(new DialogCancelListener(dialog));
        View deleteView = dialog.findViewById(R.id.right_action_button);
        deleteView.setOnClickListener(new CategoryDeleteListener(this, position, dialog));
        if (context != null) {
            dialog.show();

        }
    }
}
