/*
 * Handles the two buttons of the cancel-delivery popup on the suborder details screen, chosen by
 * the id fixed at construction. Both buttons log a "USER_CLICKED_VIEW" event with the page name,
 * the order and suborder ids and the button's own label, then cancel the dialog. The
 * cancel-delivery button then builds a re-attempt request for the suborder and subscribes to the
 * repository's reAttemptDelivery call. That call's outcome goes to the success and error handlers.
 * The activity, suborder and dialog are held as Object and cast on each click, so they must be a
 * SupplySuborderDetailsMainActivity, a SupplySuborder and a Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.melvevia.client.remote.response.garlaVo.ReAttemptRequest;
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder;

import app.supply.cancellation.ReAttemptErrorHandler;
import app.supply.cancellation.ReAttemptSuccessHandler;
import app.supply.cancellation.SupplyOrderCancellationViewModel;
import app.util.AnalyticsTracker;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

/**
 * Click listener for the cancel-delivery popup: id 1 is the go-back button, which logs and cancels
 * the dialog; id 0 logs, cancels the dialog, then requests return of the suborder. Any other id
 * throws.
 */
public final class SuborderDetailsCancelDeliveryClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;
    public final Object suborder;
    public final Object dialog;

    public SuborderDetailsCancelDeliveryClickListener(int id, Object activity, Object suborder, Object dialog) {
        this.id = id;
        this.activity = activity;
        this.suborder = suborder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity = (SupplySuborderDetailsMainActivity) this.activity;
            // These Intrinsics checks run outside the try, so a null activity or string throws
            // here instead of being recorded.
            Intrinsics.checkParameterIsNotNull(supplySuborderDetailsMainActivity, "context_param");
            Long orderId = ((SupplySuborder) this.suborder).getOrderId();
            Long suborderId = ((SupplySuborder) this.suborder).getSuborderId();
            // The button's label from resources is sent as VIEW_NAME, so this value is what tells
            // the two buttons' events apart.
            String string = ((SupplySuborderDetailsMainActivity) this.activity).getString(R.string.ge_back_caps);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.ge_back_caps)");
            Intrinsics.checkParameterIsNotNull("CANCEL_DELIVERY_POP_UP", "pageName");
            Intrinsics.checkParameterIsNotNull(string, "viewName");
            Intrinsics.checkParameterIsNotNull("CANCEL_DELIVERY_POP_UP", "viewType");
            // The event build and send share one try, so any exception there is recorded to
            // Crashlytics and the dialog is still cancelled afterwards.
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("PAGE_NAME", "CANCEL_DELIVERY_POP_UP");
                // Missing order or suborder ids are logged as empty strings rather than omitted,
                // so the event always carries both keys.
                String emptyId = "";
                String orderIdText;
                // A null id gives the empty string; otherwise the id is printed in decimal, so an
                // order id of 1234 is sent as "1234".
                if (orderId == null || (orderIdText = String.valueOf(orderId.longValue())) == null) {
                    orderIdText = emptyId;
                }
                hashMap.put("ORDER_ID", orderIdText);
                String suborderIdText;
                if (suborderId == null || (suborderIdText = String.valueOf(suborderId.longValue())) == null) {
                    suborderIdText = emptyId;
                }
                hashMap.put("SUB_ORDER_ID", suborderIdText);
                hashMap.put("VIEW_NAME", string);
                hashMap.put("VIEW_TYPE", "CANCEL_DELIVERY_POP_UP");
                AnalyticsTracker instance = AnalyticsTracker.getInstance(supplySuborderDetailsMainActivity);
                instance.sendEvent("USER_CLICKED_VIEW", instance.buildEventProperties(hashMap), true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            ((Dialog) this.dialog).cancel();
        } else {
            SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity2 = (SupplySuborderDetailsMainActivity) this.activity;
            Intrinsics.checkParameterIsNotNull(supplySuborderDetailsMainActivity2, "context_param");
            Long orderId2 = ((SupplySuborder) this.suborder).getOrderId();
            Long suborderId2 = ((SupplySuborder) this.suborder).getSuborderId();
            // This branch repeats the go-back logging with the cancel-delivery label, so the two
            // events differ only in VIEW_NAME.
            String string2 = ((SupplySuborderDetailsMainActivity) this.activity).getString(R.string.cancel_delivery_caps);
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.cancel_delivery_caps)");
            Intrinsics.checkParameterIsNotNull("CANCEL_DELIVERY_POP_UP", "pageName");
            Intrinsics.checkParameterIsNotNull(string2, "viewName");
            Intrinsics.checkParameterIsNotNull("CANCEL_DELIVERY_POP_UP", "viewType");
            try {
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("PAGE_NAME", "CANCEL_DELIVERY_POP_UP");
                String emptyId = "";
                String orderIdText;
                if (orderId2 == null || (orderIdText = String.valueOf(orderId2.longValue())) == null) {
                    orderIdText = emptyId;
                }
                hashMap2.put("ORDER_ID", orderIdText);
                String suborderIdText;
                if (suborderId2 == null || (suborderIdText = String.valueOf(suborderId2.longValue())) == null) {
                    suborderIdText = emptyId;
                }
                hashMap2.put("SUB_ORDER_ID", suborderIdText);
                hashMap2.put("VIEW_NAME", string2);
                hashMap2.put("VIEW_TYPE", "CANCEL_DELIVERY_POP_UP");
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance(supplySuborderDetailsMainActivity2);
                instance2.sendEvent("USER_CLICKED_VIEW", instance2.buildEventProperties(hashMap2), true);
            } catch (Exception e3) {
                FirebaseCrashlytics.getInstance().recordException(e3);
            }
            ((Dialog) this.dialog).cancel();
            // The dialog is closed before the request is sent, so request errors reach the user
            // only through the view model's handlers.
            ReAttemptRequest reAttemptRequest = new ReAttemptRequest(((SupplySuborder) this.suborder).getSuborderId(), null, null, null, "rto", "User Cancelled");
            // The request carries the suborder id, the fixed type "rto" and the reason "User
            // Cancelled", with its three middle arguments passed as null. The view model taken
            // here supplies the repository, store preferences, scheduler and disposables for the
            // call.
            SupplyOrderCancellationViewModel viewModel = ((SupplySuborderDetailsMainActivity) this.activity).getViewModel();
            // The store id from the view model's preferences and the suborder's tracking number
            // are sent together with the request.
            String trackingNumber = ((SupplySuborder) this.suborder).getTrackingNumber();
            Intrinsics.checkParameterIsNotNull(reAttemptRequest, "reAttemptRequest");
            CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
            // The call runs on the io scheduler; adding the observer to the view model's composite
            // disposable ties its lifetime to the view model.
            Single single = viewModel.garlaVoRepository.reAttemptDelivery(viewModel.getStorePreferencesRepository().getStoreId(), reAttemptRequest, trackingNumber).subscribeOn(viewModel.schedulerProvider.io());
            // The success handler gets both the view model and the request, while the error
            // handler gets only the view model.
            ReAttemptSuccessHandler reAttemptSuccessHandler = new ReAttemptSuccessHandler(viewModel, reAttemptRequest);
            ReAttemptErrorHandler reAttemptErrorHandler = new ReAttemptErrorHandler(viewModel);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(reAttemptSuccessHandler, reAttemptErrorHandler);
            // Subscribing starts the request. No observeOn is applied, so the handlers run on the
            // thread that emits the result rather than being moved to the main thread.
            single.subscribe(observer);
            compositeDisposable.add(observer);
        }
    }
}
