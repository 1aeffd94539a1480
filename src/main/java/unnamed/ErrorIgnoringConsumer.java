/*
 * Accepts a Throwable and discards it, for use as an error handler. In modes 0 and 1 the argument
 * is only cast, so a value that is not a Throwable fails with ClassCastException; any other mode
 * throws a NullPointerException.
 */
package unnamed;

import io.reactivex.functions.Consumer;

// Receives an error and deliberately does nothing with it, in both modes.
public final class ErrorIgnoringConsumer<T> implements Consumer {
    public static final ErrorIgnoringConsumer IGNORING_CONSUMER = new ErrorIgnoringConsumer<>(0);
    public static final ErrorIgnoringConsumer SECOND_IGNORING_CONSUMER = new ErrorIgnoringConsumer<>(1);
    public final int mode;

    public ErrorIgnoringConsumer(int idx) {
        this.mode = idx;
    }

    @Override
    public final void accept(Object o) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Throwable th = (Throwable) o;
                return;
            }
            throw null;
        }
        Throwable th = (Throwable) o;
    }
}
