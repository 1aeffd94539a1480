/*
 * Follows the same resume-to-pause pattern as ThrottleUtility but takes its visibleStateHandler()
 * from a CatalogFeedContract. Each ON_RESUME replaces throttle with a new FeedEvent, and ON_PAUSE
 * disposes the current one's disposable.
 */
package com.o1.shop.utils.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.decor.FeedEvent
import app.util.CatalogFeedContract
import io.reactivex.subjects.PublishSubject as a

class ThrottleUtilityForMap(lifecycle: Lifecycle, viewModel: CatalogFeedContract) {

    var throttle: FeedEvent? = null

    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun register() {
                throttle = FeedEvent(viewModel.visibleStateHandler())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun unregister() {
                throttle?.disposable?.dispose()
            }
        })
    }

    fun publishVisibleState(visibleStateFinal: FeedEvent.VisibleState) {
        // Values sent before the first ON_RESUME are dropped because throttle is still null.
        throttle?.let { (it.subject as a).onNext(visibleStateFinal) }
    }
}
