/*
 * RxJava function that maps a page-loading Throwable to an empty list after clearing the feed's
 * loading flag and passing the error to its view model. Types 0 and 1 behave identically.
 */
package unnamed;

import app.catalog.feed3.FeedViewModel$PageLoader;

import kotlin.collections.CollectionsKt;
import io.reactivex.functions.Function;

public final class LoadingErrorHandler<T, R> implements Function {
    public final int type;
    public final Object loader;
    public final Object extra;

    public LoadingErrorHandler(int type, Object loader, Object extra) {
        this.type = type;
        this.loader = loader;
        this.extra = extra;
    }

    // Both kinds stop the loading state and hand the error to the view model.
    @Override
    public final Object apply(Object o) {
        switch (this.type) {
            // postValue lets the loading flag be cleared from a background thread.
            case 0: {
                // The input must be a Throwable; anything else fails the cast.
                Throwable error = (Throwable) o;
                ((FeedViewModel$PageLoader) this.loader).this$0.loading.postValue(Boolean.FALSE);
                ((FeedViewModel$PageLoader) this.loader).this$0.handleError(error);
                // The caller receives an empty list as the result in place of the error.
                return CollectionsKt.emptyList();
            }
            case 1: {
                Throwable error = (Throwable) o;
                ((FeedViewModel$PageLoader) this.loader).this$0.loading.postValue(Boolean.FALSE);
                ((FeedViewModel$PageLoader) this.loader).this$0.handleError(error);
                return CollectionsKt.emptyList();
            }
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
