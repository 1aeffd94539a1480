package jobs.shipping;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppNavigation;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/** The signed-in seller's way into the store's orders and shipping: the dashboard that sign-in opens. */
final class Shop {

    private Shop() {
    }

    /** Clicks one of the dashboard's buttons (its bottom bar, its tiles) and opens the screen it starts. */
    static <T extends Activity> T fromDashboard(int barButton, Class<T> screen) {
        Host.serve();
        Host.session();
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return open(barButton, screen);
    }

    /** As fromDashboard, in the session and state that there are. */
    static <T extends Activity> T open(int barButton, Class<T> screen) {
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(dashboard.findViewById(barButton));
        return Host.nextOf(screen);
    }

    /** A view of a form's list, after the list is laid out in full. */
    static View inList(RecyclerView list, int id) {
        row(list, "");
        return list.findViewById(id);
    }

    /** The row of a list that shows the text, once there is one. */
    static View rowWith(ViewGroup list, String text) {
        Host.until(null, () -> row(list, text) != null);
        return row(list, text);
    }

    /** The order list from the dashboard's Orders, then the order's screen from its row in the tab. */
    static SellerOrderManagementActivity openOrder(String orderId, int tab) {
        OrderListActivity list = fromDashboard(ORDERS, OrderListActivity.class);
        clickRow(tab(list, tab), orderId);
        SellerOrderManagementActivity order = Host.nextOf(SellerOrderManagementActivity.class);
        Host.until(null, () -> order.orderDetails != null);
        return order;
    }

    /** The screen of an order's suborder, from the suborder's row on the order's screen. */
    static SubOrderDetailActivity openSuborder(String orderId, int tab, String product) {
        clickRow(openOrder(orderId, tab).subordersRecyclerView, product);
        return Host.nextOf(SubOrderDetailActivity.class);
    }

    /** The list of the order list's tab (0 new, 1 approved, 2 pickup), the tab chosen as the seller does. */
    static RecyclerView tab(OrderListActivity list, int tab) {
        list.tabLayout.getTabAt(tab).select();
        Host.settle();
        Host.until(null, () -> (tab == 0 ? list.newOrdersFragment.orderList : tab == 1 ? list.approvedOrdersFragment.orderListView
                : list.readyForDispatchFragment.orderList) != null);
        RecyclerView view = tab == 0 ? list.newOrdersFragment.orderList : tab == 1 ? list.approvedOrdersFragment.orderListView
                : list.readyForDispatchFragment.orderList;
        Host.until(null, () -> view.getAdapter() != null);
        return view;
    }

    /** The next screen that the app started, of the given class, not yet opened; fails when none comes. */
    static Intent nextIntent(Class<?> type) {
        Intent[] found = new Intent[1];
        List<String> others = new ArrayList<>();
        Host.until(null, () -> {
            Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found[0] = i;
            } else if (i != null) {
                others.add(String.valueOf(i.getComponent()));
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName() + " was started, but " + others + "; " + toast());
        }
        return found[0];
    }

    /** Enters the package's dimensions on the screen that the button of the shipping options opens, and hands them back. */
    static void dimensions(Activity options, View button) {
        dimensions(options, button, "10", "10", "5");
    }

    /** As dimensions, for a package of the sides given in cm. */
    static void dimensions(Activity options, View button, String length, String breadth, String height) {
        Host.click(button);
        Intent started = nextIntent(EnterVolumetricDimensionsActivity.class);
        EnterVolumetricDimensionsActivity dimens = (EnterVolumetricDimensionsActivity) Host.start(started);
        dimens.lengthEditText.setText(length);
        dimens.breadthEditText.setText(breadth);
        dimens.heightEditText.setText(height);
        Host.click(dimens.submitButton);
        Host.returnResult(options, dimens);
    }

    /** The text of the toast shown last (the app's own toasts carry it in their view). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Picks the option of the order screen's menu, as a tap on its row. */
    static void pick(SellerOrderManagementActivity order, int option) {
        Host.click(order.customMenuIcon());
        int index = order.actionOptions.indexOf(order.getString(option));
        Host.until(null, () -> order.popupWindow.getListView() != null && order.popupWindow.getListView().getChildCount() > index);
        order.popupWindow.performItemClick(index);
        Host.settle();
    }

    /** The dialog shown last, once one that holds the view is up. */
    static Dialog dialog(int view) {
        Host.until(null, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a view and its children show. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** All that a list shows, laid out in full. */
    static String rows(RecyclerView list) {
        Host.until(null, () -> list.getAdapter() != null);
        row(list, "");
        return String.join("\n", texts(list));
    }

    /** Clicks the row of a list that shows the text. */
    static void clickRow(ViewGroup list, String text) {
        Host.until(null, () -> row(list, text) != null);
        View row = row(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text + " in " + texts(list));
        }
        Host.click(row);
    }

    private static View row(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("\n", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The order as the server holds it now. */
    static JsonObject order(long orderId) {
        return Host.backend.state.find("sellerOrders", "orderId", orderId);
    }

    static String suborderStatus(long orderId, int index) {
        return order(orderId).getAsJsonArray("suborders").get(index).getAsJsonObject().get("suborderStatus").getAsString();
    }

    /**
     * The host records the screens that a task stack starts (TaskStackBuilder, through startActivitiesAsUser) as it
     * records those started one by one, so that a test sees them too.
     */
    @Implements(Instrumentation.class)
    public static class StackStarts extends ShadowInstrumentation {
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target, Intent[] intents,
                Bundle options, int userId) {
            execStartActivities(who, thread, token, target, intents, options);
            return 0;
        }
    }

    static final int ORDERS = R.id.image_button_orders;
    static final int SHIP = R.id.image_button_ship;
}
