/*
 * Handles two clicks on the screen where a seller connects an existing payment gateway account.
 * Case 0 validates the three credential fields, records a view-click event, and submits the
 * credentials through the activity's PaymentGatewayViewModel. Case 1 records a different
 * view-click event and opens the activity's faqLink. Validation reads each field with
 * findViewById, shows the error text for the first blank field and hides the others, and only a
 * fully filled form moves on. The submit is an RxJava Single on the view model's io scheduler. Its
 * result goes to SubmitResponseConsumer or SubmitErrorConsumer, both built with the view model,
 * and the subscription is kept in the view model's CompositeDisposable.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.catalog.data.NetworkServiceHolder;
import app.payment.gateway.PaymentGatewayViewModel;
import app.payment.gateway.SubmitErrorConsumer;
import app.payment.gateway.SubmitResponseConsumer;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.paymentIntegrationGateway.IntegratePaymentGatewayActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.storePaymentDelivery.PayuPaymentGateway;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Shared click listener for IntegratePaymentGatewayActivity; case 0 validates and submits PayU
 * credentials, case 1 opens the FAQ link.
 */
public final class IntegratePaymentGatewayClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 and 1 are handled and any other value throws a
     * NullPointerException.
     */
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onClick(View view) {
        HashMap analyticEventProperties;
        switch (caseIndex) {
            case 0:
                // v becomes 1 only when merchant id, key and salt are all filled in
                int v;
                IntegratePaymentGatewayActivity integratePaymentGatewayActivity = (IntegratePaymentGatewayActivity) target;
                // Fields are checked in order merchant id, key, salt; only the first blank one
                // shows its error and the other two errors are hidden.
                if (StringsKt.isBlank(String.valueOf(((CustomFontEditText) integratePaymentGatewayActivity.findViewById(R.id.et_merchant_code_id)).getText()))) {
                    TextView textView = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_merchant_id_error);
                    textView.setVisibility(View.VISIBLE);
                    TextView textView2 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_key_error);
                    textView2.setVisibility(View.GONE);
                    TextView textView3 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_salt_error);
                    textView3.setVisibility(View.GONE);
                    v = 0;
                } else {
                    // Reached only when the merchant id is filled. For example, merchant id "123"
                    // with a blank key and a blank salt shows just the key error, not the salt
                    // error.
                    CustomFontEditText customFontEditText = (CustomFontEditText) integratePaymentGatewayActivity.findViewById(R.id.et_payu_key);
                    if (StringsKt.isBlank(String.valueOf(customFontEditText.getText()))) {
                        TextView textView4 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_key_error);
                        textView4.setVisibility(View.VISIBLE);
                        TextView textView5 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_merchant_id_error);
                        textView5.setVisibility(View.GONE);
                        TextView textView6 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_salt_error);
                        textView6.setVisibility(View.GONE);
                        v = 0;
                    } else {
                        CustomFontEditText customFontEditText2 = (CustomFontEditText) integratePaymentGatewayActivity.findViewById(R.id.et_payu_salt_id);
                        if (StringsKt.isBlank(String.valueOf(customFontEditText2.getText()))) {
                            TextView textView7 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_salt_error);
                            textView7.setVisibility(View.VISIBLE);
                            TextView textView8 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_merchant_id_error);
                            textView8.setVisibility(View.GONE);
                            TextView textView9 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_key_error);
                            textView9.setVisibility(View.GONE);
                            v = 0;
                        } else {
                            TextView textView10 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_merchant_id_error);
                            textView10.setVisibility(View.GONE);
                            TextView textView11 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_key_error);
                            textView11.setVisibility(View.GONE);
                            TextView textView12 = (CustomTextView) integratePaymentGatewayActivity.findViewById(R.id.txt_payu_salt_error);
                            textView12.setVisibility(View.GONE);
                            // All three errors are hidden here, so an error left over from an
                            // earlier click disappears once the form is complete.
                            v = 1;
                        }
                    }
                }
                // Nothing is tracked or submitted unless all three fields pass.
                if (v != 0) {
                    // A missing manager only logs here; the check just below then throws.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager instance2 = AppAnalyticsManager.instance;
                    // Unlike the earnings back button, a missing analytics manager here throws
                    // before the submit, so no request is sent.
                    if (instance2 == null) {
                        throw new NullPointerException();
                    }
                    // The properties name the verify action and the page. forPlatforms limits the
                    // event to the single platform passed to it.
                    analyticEventProperties = MapsKt.hashMapOf(new Pair<>("VIEW_NAME", "VERIFY_ACCOUNT"),
                            new Pair<>("PAGE_NAME", "VERIFY_PAYU_ACCOUNT"));
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("USER_CLICKED_VIEW");
                    analyticsEvent.eventProperties = analyticEventProperties;
                    analyticsEvent.forPlatforms(Platform.CLEVER_TAP);
                    instance2.trackEvent(analyticsEvent);
                    // toLongOrNull yields null for a non-numeric merchant id, for example "12a",
                    // and that null is sent as is; only blankness is validated.
                    Long payuMerchantId = StringsKt.toLongOrNull(String.valueOf(((CustomFontEditText) ((IntegratePaymentGatewayActivity) target).findViewById(R.id.et_merchant_code_id)).getText()));
                    // Key and salt are sent exactly as typed, including surrounding spaces,
                    // because only isBlank was checked and nothing trims them.
                    String merchantKey = String.valueOf(((CustomFontEditText) ((IntegratePaymentGatewayActivity) target).findViewById(R.id.et_payu_key)).getText());
                    String salt = String.valueOf(((CustomFontEditText) ((IntegratePaymentGatewayActivity) target).findViewById(R.id.et_payu_salt_id)).getText());
                    PayuPaymentGateway payuPaymentGateway = new PayuPaymentGateway(payuMerchantId, merchantKey, salt, "");
                    // The view model is fetched from the activity on each click, so every submit
                    // shares its loading flag and its disposable container.
                    PaymentGatewayViewModel viewModel = ((IntegratePaymentGatewayActivity) target).getViewModel();
                    // postValue makes the loading flag safe to set from any thread; the consumers
                    // below are handed the view model to react to the result.
                    viewModel.isLoading().postValue(Boolean.TRUE);
                    CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                    // The user id comes from the view model's user repository and is passed with
                    // the gateway details to the submit call below.
                    NetworkServiceHolder repository = viewModel.getIntegratePaymentGatewayRepository();
                    Long userId = viewModel.getUserRepository().getUserId();
                    // Without a stored user id the click throws before any request is made, and
                    // the loading flag stays set.
                    if (userId == null) {
                        throw new NullPointerException();
                    }
                    // No observeOn is applied, so the consumers are called on the thread that
                    // delivers the result, not necessarily the main thread.
                    Single single = repository.getNetworkService().submitPayUExistingPaymentGatewayDetails(userId, payuPaymentGateway)
                            .subscribeOn(viewModel.schedulerProvider.io());
                    SubmitResponseConsumer responseConsumer = new SubmitResponseConsumer(viewModel);
                    SubmitErrorConsumer errorConsumer = new SubmitErrorConsumer(viewModel);
                    // ConsumerSingleObserver sends success to the response consumer and errors to
                    // the error consumer. It is also a Disposable, which is why it can be added to
                    // the container.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(responseConsumer, errorConsumer);
                    // The network call runs on the io scheduler; adding the observer to
                    // compositeDisposable lets the view model dispose it when cleared.
                    single.subscribe(observer);
                    compositeDisposable.add(observer);
                }
                return;
            case 1:
                String faqLink = ((IntegratePaymentGatewayActivity) target).faqLink;
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager instance = AppAnalyticsManager.instance;
                if (instance != null) {
                    // Case 0 uses the same event name; the two cases differ only by VIEW_NAME,
                    // FIND_SECURITY_CREDENTIALS here versus VERIFY_ACCOUNT on submit.
                    HashMap linkedHashMap = MapsKt.hashMapOf(new Pair<>("VIEW_NAME", "FIND_SECURITY_CREDENTIALS"),
                            new Pair<>("PAGE_NAME", "VERIFY_PAYU_ACCOUNT"));
                    AnalyticsEvent analyticsEvent2 = new AnalyticsEvent("USER_CLICKED_VIEW");
                    analyticsEvent2.eventProperties = linkedHashMap;
                    analyticsEvent2.forPlatforms(Platform.CLEVER_TAP);
                    instance.trackEvent(analyticsEvent2);
                } else {
                    throw new NullPointerException();
                }
                // faqLink is opened with an ACTION_VIEW intent after tracking; a missing analytics
                // manager throws first, so the link is not opened.
                Uri parse = Uri.parse(faqLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                ((IntegratePaymentGatewayActivity) target).startActivity(intent);
                return;
            default:
                // Reached only for a caseIndex other than 0 or 1.
                throw new NullPointerException();
        }
    }

    public IntegratePaymentGatewayClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
