/*
 * Feeds visible-state values into a FeedEvent's subject while the lifecycle is resumed. ON_RESUME
 * builds a fresh FeedEvent from the view model's visibleStateHandler(), and ON_PAUSE disposes its
 * disposable.
 */
package com.o1.shop.utils.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.decor.FeedEvent
import app.util.feed.FeedHost
import io.reactivex.subjects.PublishSubject as a

class ThrottleUtility(lifecycle: Lifecycle, viewModel: FeedHost) {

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
        // Before the first ON_RESUME throttle is null and the value is dropped. The subject is
        // cast to a before onNext.
        throttle?.let { (it.subject as a).onNext(visibleStateFinal) }
    }
}
