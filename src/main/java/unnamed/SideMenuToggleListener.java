/*
 * Handles three side menu switches of a SideMenuFragment, chosen by type code: 0 for the online
 * store share link, 1 for the bestseller product bundle and 2 for blocking buyer SMS. Each path
 * builds an analytics property map and sends it to the tracker and the app event log, catching
 * tracking exceptions so the setting change still runs. Changes go through the fragment's
 * ResellerViewModel; paths 1 and 2 start an RxJava request on the io scheduler, observed on the ui
 * scheduler, whose observer joins the view model's CompositeDisposable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.factory.ShopUtilsKt;
import app.sideMenu.ResellerErrorConsumer;
import app.sideMenu.ResellerViewModel;
import app.sideMenu.ShareLinkToggleErrorConsumer;
import app.sideMenu.ShareLinkToggleSuccessConsumer;
import app.sideMenu.SideMenuRepository;
import app.sideMenu.SmsBlockSuccessConsumer;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.ui.decor.Resource;
import com.google.gson.Gson;
import com.o1.shop.ui.sideMenu.SideMenuFragment;
import com.melvevia.client.remote.request.SideMenuModels.ResellerMetricsModel;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SideMenuToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the switch handled: 0, 1 or 2; any other value makes onCheckedChanged throw a
     * NullPointerException through throw null.
     */
    public final int type;

    /**
     * Must be a SideMenuFragment; every branch casts it and reads its view model and context again
     * on each change.
     */
    public final Object fragment;

    public SideMenuToggleListener(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Android also fires this listener when code calls setChecked, which is why branches compare
     * the new state with the stored one before changing anything remote.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch(this.type) {
            case 0:
                // online store share toggle
                Context shareContext = ((SideMenuFragment)this.fragment).requireContext();
                Intrinsics.checkExpressionValueIsNotNull(shareContext, "requireContext()");
                HashMap<String, Object> shareProperties = new HashMap<>();
                // TOGGLE_STATUS records the new state: checked gives ON, unchecked gives OFF.
                shareProperties.put("TOGGLE_STATUS", !isChecked ? "OFF" : "ON");
                shareProperties.put("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED");
                shareProperties.put("SOURCE", "RIGHT_SIDE_DRAWER");

                // Tracking exceptions are caught and reported, so an analytics failure does not
                // stop the preference update below.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(shareContext);
                    tracker.trackEvent("ONLINE_STORE_SHARE_CLICKED", tracker.toEventProperties(shareProperties), true);
                    HashMap eventName = MapsKt.hashMapOf(new Pair<>("eventName", "ONLINE_STORE_SHARE_CLICKED"));
                    // The event is logged twice: once to the tracker and once, as JSON name and
                    // property maps, through logAnalyticsEvent.
                    ShopUtilsKt.logAnalyticsEvent(shareContext, new Gson().toJson(eventName), new Gson().toJson(shareProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }

                // The toggleShareLink path is taken only when order-on-WhatsApp is enabled, the
                // new state differs from the stored website-link flag, and
                // FIRST_WEBSITE_LINK_PREFRENCE_SYNC is false or absent; for example, checking the
                // switch while the stored flag is false and the sync key is missing goes to
                // toggleShareLink.
                if (((SideMenuFragment)this.fragment).getViewModel().getOrderOnWhatsappEnabled()
                        && isChecked != ((SideMenuFragment)this.fragment).getViewModel().userRepository.isWebsiteLinkEnabled()
                        && !((SideMenuFragment)this.fragment).getViewModel().userRepository.getUserPreferences().preferences
                        .getBoolean("FIRST_WEBSITE_LINK_PREFRENCE_SYNC", false)) {
                    ResellerViewModel viewModel = ((SideMenuFragment)this.fragment).getViewModel();
                    Context context = ((SideMenuFragment)this.fragment).requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    viewModel.toggleShareLink(context, isChecked);
                } else {
                    // Every other combination saves the preference through the view model and then
                    // writes false to FIRST_WEBSITE_LINK_PREFRENCE_SYNC.
                    ResellerViewModel viewModel = ((SideMenuFragment)this.fragment).getViewModel();
                    Context context = ((SideMenuFragment)this.fragment).requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    viewModel.saveShareLinkPreference(context, isChecked);
                    SharedPreferences.Editor editor = ((SideMenuFragment)this.fragment).getViewModel().userRepository.getUserPreferences().preferences.edit();
                    editor.putBoolean("FIRST_WEBSITE_LINK_PREFRENCE_SYNC", false);
                    // apply commits the edit in memory at once and writes it to disk
                    // asynchronously, so this returns without waiting.
                    editor.apply();
                }
                break;
            case 1:
                // bestseller product bundle toggle
                Resource resellerMetrics = ((SideMenuFragment)this.fragment).getResellerMetrics();
                // While metrics are null or carry no data, nothing happens, not even analytics.
                if (resellerMetrics != null) {
                    ResellerMetricsModel metrics = (ResellerMetricsModel)resellerMetrics.getData();
                    // When the switch already matches the loaded bestseller flag, the branch does
                    // nothing, so setting the switch to the value the metrics hold sends no
                    // request and logs no event.
                    if (metrics != null && !Intrinsics.areEqual(metrics.isBestsellerBundleEnabled(), isChecked)) {
                        Context context = ((SideMenuFragment)this.fragment).requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                        Intrinsics.checkParameterIsNotNull(context, "context");
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("TOGGLE_STATUS", !isChecked ? "OFF" : "ON");
                        properties.put("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED");
                        properties.put("SOURCE", "RIGHT_SIDE_DRAWER");

                        // As in the share branch, a tracking exception is reported and the request
                        // below is still sent.
                        try {
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                            tracker.trackEvent("ONE_CLICK_STORE", tracker.toEventProperties(properties), true);
                            HashMap eventName = MapsKt.hashMapOf(new Pair<>("eventName", "ONE_CLICK_STORE"));
                            ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(eventName), new Gson().toJson(properties));
                        } catch (Exception e) {
                            AnalyticsErrorReporter.reportException(e);
                        }

                        ResellerViewModel viewModel = ((SideMenuFragment)this.fragment).getViewModel();
                        CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                        SideMenuRepository sideMenuRepository = viewModel.sideMenuRepository;
                        // A missing store id throws a NullPointerException here, so a store id
                        // must be known before this switch changes.
                        Long storeId = viewModel.userRepository.getStoreId();
                        if (storeId == null) {
                            Intrinsics.throwNpe();
                        }

                        long storeIdValue = storeId;
                        // The request is subscribed on the io scheduler and its result delivered
                        // on the ui scheduler.
                        Single toggleRequest = sideMenuRepository.networkService.updateBestsellerProductBundleToggle(storeIdValue, isChecked)
                                .observeOn(viewModel.schedulerProvider.ui())
                                .subscribeOn(viewModel.schedulerProvider.io());
                        // Both consumers get the requested state, so success and failure handling
                        // know which value was asked for.
                        ShareLinkToggleSuccessConsumer successConsumer = new ShareLinkToggleSuccessConsumer(viewModel, isChecked);
                        ShareLinkToggleErrorConsumer errorConsumer = new ShareLinkToggleErrorConsumer(viewModel, isChecked);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);

                        // Subscribing starts the request; adding the observer to the view model's
                        // disposables lets clearing them dispose a request still in flight.
                        toggleRequest.subscribe(observer);
                        compositeDisposable.add(observer);
                    }

                }
                break;
            case 2:
                // buyer SMS toggle; checked means no SMS is sent
                Context smsContext = ((SideMenuFragment)this.fragment).requireContext();
                Intrinsics.checkExpressionValueIsNotNull(smsContext, "requireContext()");
                // The network call takes a send flag, the inverse of the switch; for example
                // isChecked true gives sendSms false and STATUS "Do not send SMS".
                boolean sendSms = !isChecked;
                HashMap<String, Object> smsProperties = new HashMap<>();
                smsProperties.put("STATUS", sendSms ? "Send SMS" : "Do not send SMS");
                smsProperties.put("SOURCE_PAGE_NAME", "REACT_RESELLER_FEED");
                smsProperties.put("SOURCE", "RIGHT_SIDE_DRAWER");

                // This event is logged before the state check, so it is recorded even when no
                // request follows.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(smsContext);
                    tracker.trackEvent("BUYER_SMS_TOGGLE_CLICKED", tracker.toEventProperties(smsProperties), true);
                    HashMap eventName = MapsKt.hashMapOf(new Pair<>("eventName", "BUYER_SMS_TOGGLE_CLICKED"));
                    ShopUtilsKt.logAnalyticsEvent(smsContext, new Gson().toJson(eventName), new Gson().toJson(smsProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }

                // A request goes out only when the switch differs from the stored block flag; for
                // example, stored block true with the switch checked sends nothing.
                if (isChecked != ((SideMenuFragment)this.fragment).getViewModel().userRepository.isBlockBuyerSms()) {
                    ResellerViewModel viewModel = ((SideMenuFragment)this.fragment).getViewModel();
                    Context context = ((SideMenuFragment)this.fragment).requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    CompositeDisposable compositeDisposable = viewModel.compositeDisposable;
                    SideMenuRepository sideMenuRepository = viewModel.sideMenuRepository;
                    // As in branch 1, a missing store id throws a NullPointerException here.
                    Long storeId = viewModel.userRepository.getStoreId();
                    if (storeId == null) {
                        Intrinsics.throwNpe();
                    }

                    long storeIdValue = storeId;
                    Single toggleRequest = sideMenuRepository.networkService.updateSendBuyerSmsToggle(storeIdValue, sendSms)
                            .observeOn(viewModel.schedulerProvider.ui())
                            .subscribeOn(viewModel.schedulerProvider.io());
                    // The success consumer also gets the context and the send flag, while failures
                    // go to a consumer that receives only the view model.
                    SmsBlockSuccessConsumer successConsumer = new SmsBlockSuccessConsumer(viewModel, context, sendSms);
                    ResellerErrorConsumer errorConsumer = new ResellerErrorConsumer(viewModel);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successConsumer, errorConsumer);

                    toggleRequest.subscribe(observer);
                    // Tying the observer to the view model's disposables lets a pending SMS
                    // request be disposed with them.
                    compositeDisposable.add(observer);
                }
                break;
            default:
                throw null;
        }

    }

}
