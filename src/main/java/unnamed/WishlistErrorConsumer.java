/*
 * Each constant is a stateless error handler that wraps the throwable and hands it to the
 * analytics reporter, without rethrowing.
 */
package unnamed;

import app.util.AnalyticsErrorReporter;

import io.reactivex.functions.Consumer;

/**
 * Failure side of the product screen's wishlist calls: the error is reported with the change that
 * failed (ADD_ERROR or DELETE_ERROR), and the wishlist icons keep their state.
 */
public enum WishlistErrorConsumer implements Consumer<Throwable> {
    ADD_ERROR,
    DELETE_ERROR;

    @Override
    public void accept(Throwable throwable) {
        // name() gives the constant, e.g. "Wishlist ADD_ERROR", and the original throwable stays
        // attached as the cause.
        AnalyticsErrorReporter.reportException(new RuntimeException("Wishlist " + name(), throwable));
    }
}
