/*
 * Swallows errors handed to an RxJava Consumer: both shared instances cast the received object to
 * Throwable and drop it, so a non-Throwable fails with a ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer {

    public static final ErrorLogConsumer DEFAULT = new ErrorLogConsumer<>(0);
    public static final ErrorLogConsumer ALTERNATE = new ErrorLogConsumer<>(1);
    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    // The error is only cast and otherwise ignored
    @Override
    public final void accept(Object o) {

        switch (kind) {
            case 0: {
                Throwable e = (Throwable) o;
                break;
            }
            case 1: {
                Throwable e2 = (Throwable) o;
                break;
            }
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
