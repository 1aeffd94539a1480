/*
 * Wraps one BaseActivity so that objects scoped to it can be built. It yields a layout manager
 * made by ProviderFactories from this holder, and a PaymentViewModel kept in the activity's
 * ViewModelStore. The PaymentViewModel is created by an ApplicationBinderFactory wrapped in a
 * ViewModelFactory.
 */
package app.factory

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import app.payment.dialog.PaymentViewModel
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * ViewModelProvider.get returns the view model already in the activity's store when there is one.
 * The dependencies passed to a later provideChoosePaymentMethodViewModel call are therefore used
 * only when no PaymentViewModel exists yet for that activity.
 */
class ActivityHolder(@JvmField val activity: BaseActivity<*>) {

    // The layout manager the activities ask their module for, made by ProviderFactories.
    fun provideLinearLayoutManager(): LinearLayoutManager = ProviderFactories.createActivityLayoutManager(this)

    // The payment view model of the choose-payment-method screen, kept by the activity.
    fun provideChoosePaymentMethodViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        paymentRepository: OrderPlacer,
        userRepository: StorePreferencesRepository,
        networkHelper: NetworkErrorMapper
    ): PaymentViewModel = ViewModelProvider(
        activity,
        ViewModelFactory(
            PaymentViewModel::class,
            ApplicationBinderFactory(this, schedulerProvider, compositeDisposable, paymentRepository, userRepository, networkHelper)
        )
    ).get(PaymentViewModel::class.java)
}
