/*
 * Shows a store's coupons in a RecyclerView, choosing the row kind from each item's type code:
 * active coupon, deleted coupon, loading footer, or explanation header. The backing list is shared
 * with the caller and changed in place by addCoupons and the footer methods. Each change is
 * followed by the matching notify call so the RecyclerView's positions stay in step with the list.
 * Taps on a coupon row's options, share and download buttons, and toggles of its webstore
 * checkbox, call into the host fragment. They do this by casting the listener field to
 * CouponCodeListFragment.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.RecentShareModel;
import com.ixneto.SelectedShareModel;
import com.ixneto.coupons.CouponCodeListAdapterData;
import com.ixneto.coupons.CouponDataModel;
import com.ixneto.coupons.CouponUpdateRequestModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.store.ui.CouponCodeListFragment;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CouponCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the used-count strings, Glide image loads and the options popup menu.
     */
    public Context context;
    /**
     * Held by reference, not copied, so adds and removes made here also change the caller's list.
     */
    public List<CouponCodeListAdapterData> coupons;
    /**
     * Not assigned in this class. The share and download handlers skip their work while it is
     * null.
     */
    public CouponCodeActionListener listener;
    /**
     * Keeps at most one footer in the list: addProgressFooter returns early when it is true, and
     * removeProgressFooter returns early when it is false.
     */
    public boolean progressFooterShown = false;

    /**
     * Declares no methods. The handlers reach the fragment's methods by casting the listener to
     * CouponCodeListFragment instead.
     */
    public interface CouponCodeActionListener {
    }

    public CouponCodeListAdapter(Context context, List<CouponCodeListAdapterData> listData) {
        this.context = context;
        this.coupons = listData;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, so onCreateViewHolder and onBindViewHolder
        // branch on the same value.
        return coupons.get(position).getItemType();
    }

    /**
     * Appends the items in order and sends one insertion per item at the new last index. For
     * example, with 5 rows and 2 new items, it notifies index 5 and then index 6. If a footer is
     * showing, the new items land below it, and removeProgressFooter logs that case.
     */
    public void addCoupons(List<CouponCodeListAdapterData> data) {
        for (CouponCodeListAdapterData d : data) {
            coupons.add(d);
            notifyItemInserted(coupons.size() - 1);
        }
    }

    /**
     * Appends a placeholder item that carries only type 103 and sets the flag, so repeat calls add
     * nothing until the footer is removed.
     */
    public void addProgressFooter() {

        if (progressFooterShown) {
            return;
        }

        progressFooterShown = true;
        CouponCodeListAdapterData item = new CouponCodeListAdapterData();
        // 103: progress footer item
        item.setItemType(103);
        coupons.add(item);
        notifyItemInserted(coupons.size() - 1);
    }

    public void removeProgressFooter() {

        if(!progressFooterShown) {
            return;
        }

        // The flag is cleared before the search, so it reads false even when no footer item turns
        // up.
        progressFooterShown = false;
        int itemToRemoveIndex = -1;
        // Scans from the end for the last type-103 item, skipping null entries. For example, with
        // 10 items and the footer at index 9, the loop stops at 9 on its first step.
        for (int index = coupons.size() - 1; index >= 0; index--) {
            CouponCodeListAdapterData data = coupons.get(index);
            if (data == null) continue;
            if (data.getItemType() == 103) {
                itemToRemoveIndex = index;
                break;
            }
        }

        // Any index other than the last is logged, including -1 for a missing footer in a
        // non-empty list. With an empty list, -1 equals size - 1, so nothing is logged.
        if(itemToRemoveIndex != coupons.size() - 1) {
            Log.e("CouponCodeListAdapter", "Progress footer was not added to the bottom! Investigate!");
        }

        // Only a found footer is removed. The notify uses the same index so the RecyclerView drops
        // the matching row.
        if(itemToRemoveIndex != -1) {
            coupons.remove(itemToRemoveIndex);
            notifyItemRemoved(itemToRemoveIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 100: coupon, 103: progress footer, 104: deleted coupon, otherwise explanation header
        if(viewType == 100) {
            View itemView = UiUtils.inflateLayout(parent, R.layout.layout_coupon_code_content_view_list_item, parent, false);
            return new CouponViewHolder(itemView);
        } else if(viewType == 103) {
            View itemView = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            return new ProgressFooterViewHolder(itemView);
        } else if(viewType == 104) {
            View itemView = UiUtils.inflateLayout(parent, R.layout.layout_coupon_code_deleted_list_item, parent, false);
            return new DeletedCouponViewHolder(itemView);
        } else {
            // Any type other than 100, 103 or 104 falls through to the explanation header, so an
            // item with an unknown type still gets a view.
            View itemView = UiUtils.inflateLayout(parent, R.layout.layout_coupon_code_explanation_info_header_layout, parent, false);
            return new ExplanationViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only types 100 and 104 carry data to bind. Footer and header rows keep what their
        // holders set up when they were created.
        int itemViewType = coupons.get(position).getItemType();

        if(itemViewType == 100) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            CouponCodeListAdapterData data = coupons.get(position);
            CouponDataModel couponDataModel = data.getCouponDataModel();
            // A coupon item without a model is skipped, and none of the row's views are set.
            if(couponDataModel == null) {
                return;
            }

            couponViewHolder.couponCodeText.setText(couponDataModel.getCouponCodeText());
            long usedCount = couponDataModel.getNumberOfTimesUsed();
            long validCount = couponDataModel.getNumberOfTimesValid();
            // A validity of 100000 means the coupon has no usage limit
            if(validCount == 100000L) {
                couponViewHolder.couponsUsedText.setText(String.valueOf(usedCount));
            } else {
                // Shows used out of valid through the out_off string. For example, 3 uses of a
                // 10-use coupon passes 3 and 10 as its two format arguments.
                couponViewHolder.couponsUsedText.setText(context.getString(R.string.out_off, usedCount, validCount));
            }

            String imgUrl = couponDataModel.getCouponImageUrl();
            // Loads the image as a bitmap and keeps the fetched source data in Glide's disk cache,
            // so later binds of the same URL can read it from disk.
            Glide.with(context).asBitmap().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).into(couponViewHolder.couponImage);
            String displaySafeStartDate = DateAndTimeUtils.reformatDisplayDate(couponDataModel.getStartDateText());
            String displaySafeEndDate = DateAndTimeUtils.reformatDisplayDate(couponDataModel.getEndDateText());
            // Each date goes through reformatDisplayDate before being joined as start, " - ", end.
            String dateRangeStr = UiUtils.concatThreeStrings(displaySafeStartDate, " - ", displaySafeEndDate);
            couponViewHolder.durationText.setText(dateRangeStr);

            couponViewHolder.expiredText.setVisibility(couponDataModel.isExpired() ? View.VISIBLE : View.GONE);

            // Share buttons and the webstore checkbox appear only for a coupon that is not expired
            // and whose status equals "active", ignoring case. Expired coupons, inactive coupons
            // and any other status hide both.
            if(!couponDataModel.isExpired() && couponDataModel.getCouponStatus().equalsIgnoreCase("active")) {
                couponViewHolder.shareGroup.setVisibility(View.VISIBLE);
                couponViewHolder.showOnWebstoreCheckBox.setVisibility(View.VISIBLE);
                // setChecked fires the checkbox listener only when the value changes. That
                // listener compares against this same model value, so a bind sends no update to
                // the fragment.
                couponViewHolder.showOnWebstoreCheckBox.setChecked(data.getCouponDataModel().getShowOnWebstore());
            } else {
                couponViewHolder.shareGroup.setVisibility(View.GONE);
                couponViewHolder.showOnWebstoreCheckBox.setVisibility(View.GONE);
            }

        } else if(itemViewType == 104) {
            DeletedCouponViewHolder deletedCouponViewHolder = (DeletedCouponViewHolder) holder;
            CouponCodeListAdapterData data = coupons.get(position);
            CouponDataModel couponDataModel = data.getCouponDataModel();
            if(couponDataModel == null) {
                return;
            }

            String code = couponDataModel.getCouponCodeText();
            String displaySafeStartDate = DateAndTimeUtils.reformatDisplayDate(couponDataModel.getStartDateText());
            String displaySafeEndDate = DateAndTimeUtils.reformatDisplayDate(couponDataModel.getEndDateText());
            long usedCount = couponDataModel.getNumberOfTimesUsed();
            long validCount = couponDataModel.getNumberOfTimesValid();
            deletedCouponViewHolder.couponCodeText.setText(code);
            deletedCouponViewHolder.startDateText.setText(displaySafeStartDate);
            deletedCouponViewHolder.endDateText.setText(displaySafeEndDate);
            // Deleted rows always format used and valid counts through out_off, without the 100000
            // check the coupon rows make.
            deletedCouponViewHolder.usedCountText.setText(context.getString(R.string.out_off, usedCount, validCount));
        }
    }

    /**
     * Header row whose OK button gets a CouponHeaderDismissListener built with this holder, which
     * reaches the adapter through the field below.
     */
    public class ExplanationViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listener reads it). */
        public final CouponCodeListAdapter adapter = CouponCodeListAdapter.this;
        public CustomFontButton okButton;

        public ExplanationViewHolder(@NonNull View itemView) {
            super(itemView);
            okButton = itemView.findViewById(R.id.coupon_code_explanation_info_header_ok_button);
            okButton.setOnClickListener(new CouponHeaderDismissListener(this));
        }
    }

    /**
     * Coupon row that is its own click listener for the options, share and download buttons. Its
     * onClick dispatches on the tapped view's id.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The adapter this row belongs to (its menu listener reads it). */
        public CouponCodeListAdapter getAdapter() {
            return CouponCodeListAdapter.this;
        }

        public CustomTextView couponCodeText;
        public CustomTextView expiredText;
        public CustomTextView durationText;
        public CustomTextView couponsUsedText;
        public ImageView optionsButton;
        public ImageView couponImage;
        public ImageView downloadButton;
        public ImageView whatsappButton;
        public ImageView instagramButton;
        public ImageView facebookButton;
        public ImageView moreShareButton;
        /**
         * Toggles the share buttons' visibility together as one unit during binding.
         */
        public Group shareGroup;
        public CustomFontCheckBox showOnWebstoreCheckBox;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            couponCodeText = itemView.findViewById(R.id.coupon_code);
            expiredText = itemView.findViewById(R.id.expired);
            durationText = itemView.findViewById(R.id.duration);
            couponsUsedText = itemView.findViewById(R.id.coupons_used);
            optionsButton = itemView.findViewById(R.id.options);
            couponImage = itemView.findViewById(R.id.coupon);

            downloadButton = itemView.findViewById(R.id.download);
            whatsappButton = itemView.findViewById(R.id.whatsapp);
            instagramButton = itemView.findViewById(R.id.instagram);
            facebookButton = itemView.findViewById(R.id.facebook);
            moreShareButton = itemView.findViewById(R.id.more_share);

            shareGroup = itemView.findViewById(R.id.share_group);
            showOnWebstoreCheckBox = itemView.findViewById(R.id.show_coupon_on_cart);

            // These six buttons all route to onClick below. The webstore checkbox has its own
            // listener instead.
            optionsButton.setOnClickListener(this);
            facebookButton.setOnClickListener(this);
            whatsappButton.setOnClickListener(this);
            instagramButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            moreShareButton.setOnClickListener(this);

            // Fires for user taps and for setChecked during binding. The comparison with the
            // model's value passes only a change that differs from the model on to the fragment.
            // This handler leaves the model's value unchanged.
            showOnWebstoreCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean checkedValueFromDbModel = CouponCodeListAdapter.this.coupons.get(getAdapterPosition()).getCouponDataModel().getShowOnWebstore();
                    if (checkedValueFromDbModel != isChecked) {
                        CouponCodeActionListener actionListener = CouponCodeListAdapter.this.listener;
                        CouponCodeListAdapterData adapterData = CouponCodeListAdapter.this.coupons.get(getAdapterPosition());
                        int adapterPosition = getAdapterPosition();
                        CouponCodeListFragment fragment = (CouponCodeListFragment) actionListener;
                        // The request carries the coupon id, the new webstore flag and the
                        // coupon's current status unchanged. Only the webstore setting differs
                        // from the model.
                        CouponUpdateRequestModel requestModel = new CouponUpdateRequestModel();
                        requestModel.setCouponId(adapterData.getCouponDataModel().getCouponId());
                        requestModel.setShowOnWebstore(isChecked);
                        requestModel.setUpdatedCouponStatus(adapterData.getCouponDataModel().getCouponStatus());
                        // The row's position goes to the fragment along with the id and the
                        // request.
                        fragment.updateCouponStatus2(adapterData.getCouponDataModel().getCouponId(), requestModel, adapterPosition, true);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {

            // Read at click time, since rows shift as coupons and the footer are added or removed
            // after binding.
            int position = getAdapterPosition();

            CouponCodeListAdapterData data = CouponCodeListAdapter.this.coupons.get(position);

            switch (v.getId()) {
                case R.id.options:
                    // The menu starts with both reactivate and deactivate. Expired coupons lose
                    // both, active coupons lose reactivate, and inactive coupons lose deactivate.
                    // Any other lower-cased status keeps both.
                    PopupMenu popupMenu = new PopupMenu(context, optionsButton);
                    popupMenu.inflate(R.menu.menu_coupon_code);
                    if (data.getCouponDataModel().isExpired()) {
                        popupMenu.getMenu().removeItem(R.id.reactivate);
                        popupMenu.getMenu().removeItem(R.id.deactivate);
                    } else {
                        String couponStatus = data.getCouponDataModel().getCouponStatus().toLowerCase();
                        switch(couponStatus) {
                            case "active":
                                popupMenu.getMenu().removeItem(R.id.reactivate);
                                break;

                            case "inactive":
                                popupMenu.getMenu().removeItem(R.id.deactivate);
                                break;
                        }
                    }
                    // The menu listener receives this holder, the row's data and the position read
                    // at the start of this click.
                    popupMenu.setOnMenuItemClickListener(new CouponMenuItemClickListener(this, data, position));
                    popupMenu.show();
                    break;

                // Each share branch checks the listener, the data and the model for null. It then
                // sends a COUPON_SHARED event tagged with the share type, records the action with
                // the fragment, and calls shareCoupon with a code: 300 here, 302 for Instagram,
                // 303 for the system share.
                case R.id.whatsapp:
                    // Invoke a callback into the parent fragment to create a share intent.
                    if(CouponCodeListAdapter.this.listener != null) {
                        CouponCodeListFragment actionListener = (CouponCodeListFragment) CouponCodeListAdapter.this.listener;
                        if(data != null) {
                            CouponDataModel model = data.getCouponDataModel();
                            if(model != null) {
                                HashMap<String, Object> properties = UiUtils.createMapOfPair("SHARE_TYPE", "WHATSAPP");
                                if (AppAnalyticsManager.instance == null) {
                                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                                }
                                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                                AnalyticsEvent event = new AnalyticsEvent("COUPON_SHARED");
                                event.eventProperties = properties;
                                event.addPlatform(Platform.CLEVER_TAP);
                                analyticsManager.trackEvent(event);
                                actionListener.trackCouponAction("SHARE_ON_WHATSAPP_ACTION", model.getCouponId());
                                actionListener.shareCoupon(model, 300);
                            }
                        }
                    }
                    break;

                case R.id.instagram:
                    // Invoke a callback into the parent fragment to create a share intent.
                    if(CouponCodeListAdapter.this.listener != null) {
                        CouponCodeListFragment actionListener = (CouponCodeListFragment) CouponCodeListAdapter.this.listener;
                        if(data != null) {
                            CouponDataModel model = data.getCouponDataModel();
                            if(model != null) {
                                HashMap<String, Object> properties = UiUtils.createMapOfPair("SHARE_TYPE", "INSTAGRAM");
                                if (AppAnalyticsManager.instance == null) {
                                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                                }
                                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                                AnalyticsEvent event = new AnalyticsEvent("COUPON_SHARED");
                                event.eventProperties = properties;
                                event.addPlatform(Platform.CLEVER_TAP);
                                analyticsManager.trackEvent(event);
                                actionListener.trackCouponAction("SHARE_ON_INSTAGRAM_ACTION", model.getCouponId());
                                actionListener.shareCoupon(model, 302);
                            }
                        }
                    }
                    break;

                // Facebook does not use shareCoupon. It builds a RecentShareModel from the
                // coupon's fb-wall message, its image URL, and the store URL with a query suffix.
                // It then opens the compose message screen directly with the store id, name, URL
                // and the fragment's facebookAuth.
                case R.id.facebook:
                    // Invoke a callback into the parent fragment to create a share intent.
                    if(CouponCodeListAdapter.this.listener != null) {
                        CouponCodeListFragment actionListener = (CouponCodeListFragment) CouponCodeListAdapter.this.listener;
                        if(data != null) {
                            CouponDataModel model = data.getCouponDataModel();
                            if(model != null) {
                                HashMap<String, Object> properties = UiUtils.createMapOfPair("SHARE_TYPE", "FACEBOOK");
                                if (AppAnalyticsManager.instance == null) {
                                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                                }
                                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                                AnalyticsEvent event = new AnalyticsEvent("COUPON_SHARED");
                                event.eventProperties = properties;
                                event.addPlatform(Platform.CLEVER_TAP);
                                analyticsManager.trackEvent(event);
                                actionListener.trackCouponAction("SHARE_ON_FACEBOOK_ACTION", model.getCouponId());
                                RecentShareModel coupon = new RecentShareModel();
                                String msgToProvide = model.getShareTrackableMessage().getFbWall();
                                String imageUrl = model.getCouponImageUrl();
                                coupon.setSharedString(msgToProvide);
                                coupon.setSharedImageURL(imageUrl);
                                coupon.setShareUrl(AppUtils.getStoreUrl(actionListener.getHostActivity()) + AppUtils.buildQuerySuffix(actionListener.getHostActivity()));
                                // selectedShare is created on first use and then reused, so each
                                // Facebook share replaces its model in place and marks it as not a
                                // collage.
                                if(actionListener.selectedShare == null) actionListener.selectedShare = new SelectedShareModel();
                                actionListener.selectedShare.setModel(coupon);
                                actionListener.selectedShare.setCollage(false);
                                actionListener.startActivity(
                                        ComposeMessageActivity.newIntent(actionListener.getHostActivity(), actionListener.selectedShare, AppUtils.getStoreId(actionListener.getHostActivity()), AppUtils.getStoreName(actionListener.getHostActivity()), AppUtils.getStoreUrl(actionListener.getHostActivity()), actionListener.facebookAuth));
                            }
                        }
                    }
                    break;

                // Download sends a COUPON_DOWNLOADED event with an empty property map, records
                // DOWNLOAD_ITEM_IMAGE, and calls shareCoupon with 301.
                case R.id.download:
                    // Invoke a callback into the parent fragment to download the coupon image.
                    if(CouponCodeListAdapter.this.listener != null) {
                        CouponCodeListFragment actionListener = (CouponCodeListFragment) CouponCodeListAdapter.this.listener;
                        if(data != null) {
                            CouponDataModel model = data.getCouponDataModel();
                            if(model != null) {
                                HashMap<String, Object> properties = new HashMap<>();
                                if (AppAnalyticsManager.instance == null) {
                                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                                }
                                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                                AnalyticsEvent event = new AnalyticsEvent("COUPON_DOWNLOADED");
                                event.eventProperties = properties;
                                event.addPlatform(Platform.CLEVER_TAP);
                                analyticsManager.trackEvent(event);
                                actionListener.trackCouponAction("DOWNLOAD_ITEM_IMAGE", model.getCouponId());
                                actionListener.shareCoupon(model, 301);
                            }
                        }
                    }
                    break;

                // The system share uses the same path as WhatsApp, with share type SYSTEM_SHARE
                // and code 303.
                case R.id.more_share:
                    // Invoke a callback into the parent fragment to create a share intent.
                    if(CouponCodeListAdapter.this.listener != null) {
                        CouponCodeListFragment actionListener = (CouponCodeListFragment) CouponCodeListAdapter.this.listener;
                        if(data != null) {
                            CouponDataModel model = data.getCouponDataModel();
                            if(model != null) {
                                HashMap<String, Object> properties = UiUtils.createMapOfPair("SHARE_TYPE", "SYSTEM_SHARE");
                                if (AppAnalyticsManager.instance == null) {
                                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                                }
                                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                                AnalyticsEvent event = new AnalyticsEvent("COUPON_SHARED");
                                event.eventProperties = properties;
                                event.addPlatform(Platform.CLEVER_TAP);
                                analyticsManager.trackEvent(event);
                                actionListener.trackCouponAction("SYSTEM_SHARE", model.getCouponId());
                                actionListener.shareCoupon(model, 303);
                            }
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Footer row that shows the inflated progress layout. onBindViewHolder sets nothing on it.
     */
    public class ProgressFooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Row for a deleted coupon that shows the code, start date, end date and used count. It has no
     * buttons or listeners.
     */
    public class DeletedCouponViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView couponCodeText;
        public CustomTextView startDateText;
        public CustomTextView endDateText;
        public CustomTextView usedCountText;

        public DeletedCouponViewHolder(@NonNull View itemView) {
            super(itemView);

            couponCodeText = itemView.findViewById(R.id.coupon_code_deleted_view_coupon_code_textview);
            startDateText = itemView.findViewById(R.id.coupon_code_deleted_view_start_date_textview);
            endDateText = itemView.findViewById(R.id.coupon_code_deleted_view_end_date_textview);
            usedCountText = itemView.findViewById(R.id.coupon_code_deleted_view_used_count_textview);
        }
    }
}
