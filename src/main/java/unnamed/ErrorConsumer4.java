/*
 * Turns an RxJava error into a list value for a feed. It posts false to the feed's
 * loadingLiveData, hands the throwable to handleError and returns Kotlin's shared EmptyList, so
 * the result is an empty list instead of an error. Ids 0 and 1 run identical steps, and any other
 * id throws a NullPointerException.
 */
package unnamed;

import app.shop.core.ui.feed.FeedViewModel.FeedErrorListener;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer4<T, R> implements Function<Throwable, List<? extends Object>> {

    public final int id;
    public final Object fragment;
    public final Object data;

    // Stops the loading state, passes the error on and falls back to an empty list.
    @Override
    public List<?> apply(final Throwable it) {
        switch (this.id) {
            case 0:
                // Throws if the throwable is null, before the loading state or the error handler
                // is touched.
                Intrinsics.checkParameterIsNotNull(it, "it");
                ((FeedErrorListener)this.fragment).getFeed().loadingLiveData.postValue(false);
                ((FeedErrorListener)this.fragment).getFeed().handleError(it);
                // postValue queues the LiveData update onto the main thread, so this step is valid
                // even when apply runs on a background Rx thread.
                return EmptyList.INSTANCE;
            case 1:
                Intrinsics.checkParameterIsNotNull(it, "it");
                ((FeedErrorListener)this.fragment).getFeed().loadingLiveData.postValue(false);
                ((FeedErrorListener)this.fragment).getFeed().handleError(it);
                return EmptyList.INSTANCE;
            default:
                throw null;
        }
    }

    public ErrorConsumer4(int id, Object fragment, Object data) {
        super();
        this.id = id;
        this.fragment = fragment;
        this.data = data;
    }
}
