/*
 * Shows one row per Facebook page with an editable auto-reply message and an on/off switch, and
 * turns row clicks into server calls. onBindViewHolder fills each row from the page model, falling
 * back to a default message built from resources and the store URL, and sets the switch and editor
 * state from the page's string flag. The nested view holder handles clicks: Save posts the message
 * through subscribeFbAutoReplyToPage, switching off calls unsubscribeFbAutoReply, and switching on
 * only unlocks the editor until the user saves. Each of these actions is logged through
 * trackAction, and all rows share the adapter's single progress dialog.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookPagesModel;
import com.ixneto.store.FbSubscriptionModel;

import app.api.callbacks.SuccessResponseRefreshCallback;
import app.api.callbacks.FbAutoReplyUnsubscribeCallback;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FbAutoReplyAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the caller's list in the constructor, so the adapter reads and indexes that same
     * list by row position.
     */
    public List<FacebookPagesModel> pages = new ArrayList<>();
    /**
     * Left null until trackAction first needs it, then created there and reused for later events.
     */
    public AnalyticsTracker analyticsHelper;
    public Context context;
    /**
     * One dialog shared by every row; the click handlers show it before each subscribe or
     * unsubscribe request.
     */
    public Dialog progressDialog;

    public FbAutoReplyAdapter(Context context, List<FacebookPagesModel> pages) {
        this.context = context;
        this.pages = pages;
        progressDialog = AppUtils.createProgressDialog(context);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FbAutoReplyViewHolder viewHolder = (FbAutoReplyViewHolder) holder;
        FacebookPagesModel page = pages.get(position);
        // A null or empty stored message falls back to a default text: the default message
        // resource, a space, the store URL, a blank line, then the PS resource, e.g. "<message>
        // <url>\n\n<ps>".
        if (page.getFacebookPageReplyMessage() != null && !page.getFacebookPageReplyMessage().equalsIgnoreCase("")) {
            viewHolder.autoReplyText.setText(page.getFacebookPageReplyMessage());
        }
        else {
            String storeLink = context.getResources().getString(R.string.auto_reply_default_message)+" "+AppUtils.getStoreUrl(context);
            String defaultMessage = UiUtils.concatTwoStringsBuilder(storeLink, "\n\n").append( context.getResources().getString(R.string.auto_reply_default_message_ps)).toString();
            viewHolder.autoReplyText.setText(defaultMessage);
        }

        // The enabled flag is a string, and only "true" in any letter case counts as on; null or
        // any other value unchecks the switch, hides Save and greys the editor to 20% opacity.
        if (page.getFacebookPageAutoReplyEnabled()!= null &&  page.getFacebookPageAutoReplyEnabled().equalsIgnoreCase("true")) {
            viewHolder.pageSwitch.setChecked(true);
            viewHolder.saveButton.setVisibility(View.VISIBLE);
            viewHolder.autoReplyText.setEnabled(true);
            viewHolder.autoReplyText.setClickable(true);
            viewHolder.autoReplyText.setAlpha((float) 1.0);
        }
        else{
            viewHolder.pageSwitch.setChecked(false);
            viewHolder.saveButton.setVisibility(View.GONE);
            viewHolder.autoReplyText.setEnabled(false);
            viewHolder.autoReplyText.setAlpha((float) 0.2);
        }



        viewHolder.pageTitle.setText(page.getFacebookPageName());
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fb_auto_reply_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new FbAutoReplyViewHolder(view);
        return viewHolder;
    }
    /**
     * Builds a USER_PERFORMED_ACTION event from the action name, item id and item type. Any
     * exception, including one thrown while creating the tracker, is reported instead of thrown,
     * so a click handler does not fail because of analytics.
     */
    public static void trackAction(FbAutoReplyAdapter adapter, String action, String actionItemId,String actionItemType) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION_NAME", action);
            properties.put("ACTION_ITEM_ID",actionItemId);
            properties.put("ACTION_ITEM_TYPE", actionItemType);
            if (adapter.analyticsHelper == null) adapter.analyticsHelper = AnalyticsTracker.getInstance(adapter.context);
            AnalyticsTracker analyticsHelper = adapter.analyticsHelper;
            analyticsHelper.sendEvent("USER_PERFORMED_ACTION", analyticsHelper.buildEventProperties(properties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Registered as the click listener of the row layout, the switch and the Save button; onClick
     * tells them apart by view id.
     */
    public class FbAutoReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The adapter this row belongs to (its click listeners read it). */
        public final FbAutoReplyAdapter adapter = FbAutoReplyAdapter.this;

        public CustomTextView saveButton;
        public CustomTextView pageTitle;
        public CustomFontEditText autoReplyText;
        public RelativeLayout pageLayout;
        public SwitchCompat pageSwitch;

        public FbAutoReplyViewHolder(View itemView) {
            super(itemView);
            pageLayout = (RelativeLayout) itemView.findViewById(R.id.pageLayout);
            pageLayout.setOnClickListener(this);
            pageTitle = (CustomTextView) itemView.findViewById(R.id.pageTitle);
            autoReplyText = (CustomFontEditText) itemView.findViewById(R.id.autoReplyText);
            saveButton = (CustomTextView) itemView.findViewById(R.id.btnSaveMessage);
            saveButton.setOnClickListener(this);
            pageSwitch = (SwitchCompat) itemView.findViewById(R.id.page_switch);
            pageSwitch.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btnSaveMessage:
                    if (context != null) {
                        String value = null;
                        // Sending needs non-empty text. The subscription model carries the page
                        // id, the typed message and the store id converted to a string, and the
                        // page id is also passed separately as a request argument.
                        if (autoReplyText != null && autoReplyText.getText()!= null && !UiUtils.equalsIgnoreCaseFieldText(autoReplyText, "")) {
                            if (progressDialog != null) progressDialog.show();
                            value = autoReplyText.getText().toString();
                            int position = getAdapterPosition();
                            FacebookPagesModel item = pages.get(position);
                            FbSubscriptionModel autoReplyItem = new FbSubscriptionModel(item.getFacebookPageId(), value, UiUtils.newBuilderFromString("").append(AppUtils.getStoreId(context)).toString());
                            AppClient.getApiClient().subscribeFbAutoReplyToPage(AppUtils.getAuthToken(context), AppUtils.getStoreId(context), autoReplyItem.getFacebookPageId(), autoReplyItem).enqueue(new SuccessResponseRefreshCallback(new PageSubscribeCallback(this)));
                            trackAction(FbAutoReplyAdapter.this, "FB_AUTOREPLY_SUBSCRIBED", autoReplyItem.getFacebookPageId(),"FACEBOOK_PAGE");
                        } else {
                            // Empty text sends nothing and shows no progress dialog, only this
                            // toast.
                            AppUtils.showShortGreyToast(context, "Please fill in the auto reply message!");
                        }
                    }
                    break;
                case R.id.pageLayout:
                case R.id.page_switch:
                    if (context != null) {
                        // For a tap on the switch, SwitchCompat flips its checked state before the
                        // listener runs, so this reads the new state; a tap on the surrounding
                        // layout does not flip it, so there the current state is read.
                        if(!pageSwitch.isChecked())
                        {
                            // Unsubscribing happens only while the holder is still bound (position
                            // not -1) and the model still marks the page enabled, so turning off a
                            // switch that was only unlocked locally sends no request.
                            if (getAdapterPosition() != -1 && "true".equalsIgnoreCase(pages.get(getAdapterPosition()).getFacebookPageAutoReplyEnabled())) {
                                if (progressDialog != null) progressDialog.show();
                                String pageId = pages.get(getAdapterPosition()).getFacebookPageId();
                                AppClient.getApiClient().unsubscribeFbAutoReply(AppUtils.getAuthToken(context), AppUtils.getStoreId(context), pageId).enqueue(new FbAutoReplyUnsubscribeCallback(new FbPageUnsubscribeCallback(this,pageId)));
                                trackAction(FbAutoReplyAdapter.this, "FB_AUTOREPLY_UNSUBSCRIBED", pageId,"FACEBOOK_PAGE");
                            }
                        }


                        else {
                            // Switching on changes only this row's views and logs the event; no
                            // request is sent until the user presses Save.
                            String pageId = pages.get(getAdapterPosition()).getFacebookPageId();
                            trackAction(FbAutoReplyAdapter.this, "FB_AUTOREPLY_SWITCH_TURNED_ON", pageId,"FACEBOOK_PAGE");
                            pageSwitch.setChecked(true);
                            autoReplyText.setEnabled(true);
                            autoReplyText.setClickable(true);
                            autoReplyText.setAlpha((float) 1.0);
                            saveButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

        }
    }

}
