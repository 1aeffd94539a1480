/*
 * Shows a list of order search type labels and, when one is tapped, sets up the search field of
 * the order search screen for that type. Each row's click handler matches the label
 * case-insensitively against string resources to get a code from 100 to 104. From that code it
 * chooses number, text or date input and logs an analytics action. It then sets the field's hint,
 * passes the label and code to the listener, and focuses the field with the keyboard shown. Rows
 * are inflated from a layout the caller passes in, and their text view is found by an id the
 * caller also passes.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderSearchActivity;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.core.bundle.UiUtils;

import java.util.HashMap;
import java.util.List;

public class SearchTypeAdapter extends RecyclerView.Adapter {
    public int layoutRes;
    public List<String> items;
    public int textViewId;
    public SearchTypeListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTypeViewHolder productHolder = (SearchTypeViewHolder) holder;
        String orderSearchTypeText = items.get(position);
        productHolder.textView.setText(orderSearchTypeText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new SearchTypeViewHolder(view);
    }

    /**
     * The context argument is not stored; the view holder reaches the activity through the clicked
     * view's context instead. This constructor leaves listener null, and clicks are handled only
     * once that public field is assigned.
     */
    public SearchTypeAdapter(Context context, List<String> items, @LayoutRes int layoutRes, int textViewId) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
    }

    public interface SearchTypeListener {
        /** The tapped label and its search type code (100 order id .. 104 order date). */
        void onSearchTypeSelected(String selectedItem, int position);
    }

    public class SearchTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public SearchTypeViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String orderSearchTypeText = items.get(getAdapterPosition());
                        // The rows live in the order search screen, whose search field they set up.
                        SellerOrderSearchActivity activity = (SellerOrderSearchActivity) v.getContext();
                        // Date mode is reset first, so switching away from the date type turns it
                        // off again; only code 104 turns it back on below.
                        activity.searchEditText.setDateInput(false);
                        activity.searchEditText.setEnabled(true);
                        // Map the selected label to its search type code
                        int orderSearchType;
                        // Labels are compared with the activity's resource strings, so each item
                        // must equal one of these five strings, ignoring case.
                        if (orderSearchTypeText.equalsIgnoreCase(activity.getString(R.string.order_id_text))) {
                            orderSearchType = 100;
                        } else if (orderSearchTypeText.equalsIgnoreCase(activity.getString(R.string.product_name_text))) {
                            orderSearchType = 101;
                        } else if (orderSearchTypeText.equalsIgnoreCase(activity.getString(R.string.buyer_name_text))) {
                            orderSearchType = 102;
                        } else if (orderSearchTypeText.equalsIgnoreCase(activity.getString(R.string.buyer_phone_number_text))) {
                            orderSearchType = 103;
                        } else {
                            // A label that matches none of the five strings throws
                            // IllegalArgumentException and aborts the whole click handling.
                            if (!orderSearchTypeText.equalsIgnoreCase(activity.getString(R.string.order_date_text))) {
                                throw new IllegalArgumentException(UiUtils.concat("Illegal value of orderSearchTypeText encountered: ",
                                        orderSearchTypeText));
                            }
                            orderSearchType = 104;
                        }
                        int selectedType = orderSearchType;
                        // Product name (101) and buyer name (102) take free text. Order id, phone
                        // number and order date use numeric input, and the date type also turns on
                        // date input. For example, tapping the buyer phone label gives 103 and
                        // TYPE_CLASS_NUMBER.
                        if (selectedType != 102 && selectedType != 101) {
                            if (selectedType == 104) {
                                activity.searchEditText.setDateInput(true);
                            }
                            activity.searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            activity.searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Any analytics exception is caught and reported, so the hint, listener
                        // call, focus and keyboard steps below still run.
                        try {
                            HashMap<String, Object> eventProperties = new HashMap<>();
                            eventProperties.put("PAGE_NAME", "STORE_ORDER_SEARCH");
                            String actionName = "ORDER_ID_SEARCH_SELECTED";
                            // Order id (100) keeps the default action name set above.
                            int trackedType = orderSearchType;
                            if (trackedType == 101) {
                                actionName = "PRODUCT_NAME_SEARCH_SELECTED";
                            } else if (trackedType == 102) {
                                actionName = "BUYER_NAME_SEARCH_SELECTED";
                            } else if (trackedType == 103) {
                                actionName = "BUYER_PHONE_NO_SEARCH_SELECTED";
                            } else if (trackedType == 104) {
                                actionName = "ORDER_DATE_SEARCH_SELECTED";
                            }
                            eventProperties.put("ACTION_NAME", actionName);
                            AnalyticsTracker analyticsTracker = activity.analytics;
                            analyticsTracker.logEvent("USER_PERFORMED_ACTION", analyticsTracker.toEventProperties(eventProperties), true);
                        } catch (Exception e) {
                            AnalyticsErrorReporter.logException(e);
                        }
                        // The chosen label becomes the field's permanent hint text.
                        activity.searchEditText.setPermanentHintText(orderSearchTypeText);
                        // The second argument is the type code, not the adapter position.
                        listener.onSearchTypeSelected(orderSearchTypeText, orderSearchType);
                        activity.searchEditText.requestFocus();
                        AppUtils.showKeyboard(activity);
                    }
                }
            });
            // Found once per holder; onBindViewHolder writes each row's label into it.
            textView = (TextView) view.findViewById(textViewId);
        }

    }
}
