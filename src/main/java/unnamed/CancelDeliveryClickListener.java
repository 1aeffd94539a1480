/*
 * Handles the two buttons of a cancel-delivery pop-up for one suborder, with the constructor's
 * mode choosing the branch. Both branches log a USER_CLICKED_VIEW analytics event carrying the
 * order id, the suborder id and the button's label, and then cancel the dialog. Mode 0 also stores
 * the suborder on the fragment and sends a re-attempt request of type "rto" with the reason "User
 * Cancelled" through the fragment's view model. That request runs on the view model's io
 * scheduler, and its result goes to the view model's success and error consumers.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.o1.dash101.R;
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest;
import com.melvevia.client.remote.response.garlaVo.SupplySuborder;

import garlavo.main.ui.NavigationCoordinator;
import garlavo.main.ui.SuccessResponseConsumer;
import garlavo.main.ui.ViewModelErrorConsumer;
import app.garlavo.GarlaVoFragment;
import app.util.AnalyticsTracker;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class CancelDeliveryClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the button labelled by R.string.cancel_delivery_caps,
     * and 1 is the button labelled by R.string.ge_back_caps.
     */
    public final int mode;
    /**
     * The fields are typed Object and cast in onClick, so host must be a GarlaVoFragment, subOrder
     * a SupplySuborder and dialog a Dialog, or the click throws ClassCastException.
     */
    public final Object host;
    public final Object subOrder;
    public final Object dialog;

    public CancelDeliveryClickListener(int mode, Object host, Object subOrder, Object dialog) {
        this.mode = mode;
        this.host = host;
        this.subOrder = subOrder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, and that happens before anything is logged or cancelled.
                FragmentActivity requireActivity = ((GarlaVoFragment) this.host).requireActivity();
                Long orderId = ((SupplySuborder) this.subOrder).getOrderId();
                Long suborderId = ((SupplySuborder) this.subOrder).getSuborderId();
                String string = ((GarlaVoFragment) this.host).getString(R.string.cancel_delivery_caps);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "CANCEL_DELIVERY_POP_UP");
                    // A null id is logged as an empty string, while an id of 1234 is logged as
                    // "1234".
                    map.put("ORDER_ID", orderId != null ? String.valueOf(orderId.longValue()) : "");
                    map.put("SUB_ORDER_ID", suborderId != null ? String.valueOf(suborderId.longValue()) : "");
                    map.put("VIEW_NAME", string);
                    map.put("VIEW_TYPE", "CANCEL_DELIVERY_POP_UP");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(requireActivity);
                    tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ((Dialog) this.dialog).cancel();
                // The suborder is saved on the fragment's selectedSuborder field and also kept in
                // a local variable for building the request.
                SupplySuborder suborder = ((GarlaVoFragment) this.host).selectedSuborder = (SupplySuborder) this.subOrder;
                // Only the suborder id, the type "rto" and the reason are set; the three other
                // arguments are passed as null.
                ReAttemptRequest reAttemptRequest = new ReAttemptRequest(suborder.getSuborderId(), null, null, null, "rto", "User Cancelled");
                NavigationCoordinator viewModel = ((GarlaVoFragment) this.host).getViewModel();
                String trackingNumber = ((SupplySuborder) this.subOrder).getTrackingNumber();
                CompositeDisposable disposables = viewModel.compositeDisposable;
                // The store id comes from the user repository. subscribeOn moves only the
                // subscription to the io scheduler, and no observeOn is applied here.
                Single single = viewModel.getGarlaVoRepository().reAttemptDelivery(viewModel.getUserRepository().getStoreId(), reAttemptRequest, trackingNumber)
                        .subscribeOn(viewModel.schedulerProvider.io());
                SuccessResponseConsumer successConsumer = new SuccessResponseConsumer<>(viewModel);
                ViewModelErrorConsumer errorConsumer = new ViewModelErrorConsumer<>(viewModel);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successConsumer, errorConsumer);
                single.subscribe(observer);
                // Adding the observer to the view model's composite disposable means that clearing
                // the composite also disposes a request that is still pending.
                disposables.add(observer);
                return;
            }
            case 1: {
                FragmentActivity requireActivity2 = ((GarlaVoFragment) this.host).requireActivity();
                Long orderId2 = ((SupplySuborder) this.subOrder).getOrderId();
                Long suborderId3 = ((SupplySuborder) this.subOrder).getSuborderId();
                String string2 = ((GarlaVoFragment) this.host).getString(R.string.ge_back_caps);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PAGE_NAME", "CANCEL_DELIVERY_POP_UP");
                    map.put("ORDER_ID", orderId2 != null ? String.valueOf(orderId2.longValue()) : "");
                    map.put("SUB_ORDER_ID", suborderId3 != null ? String.valueOf(suborderId3.longValue()) : "");
                    map.put("VIEW_NAME", string2);
                    map.put("VIEW_TYPE", "CANCEL_DELIVERY_POP_UP");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(requireActivity2);
                    tracker.sendEvent("USER_CLICKED_VIEW", tracker.buildEventProperties(map), true);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ((Dialog) this.dialog).cancel();
                return;
            }
            default:
                // Any mode other than 0 or 1 throws NullPointerException, because throwing null
                // does so.
                throw null;
        }
    }
}
