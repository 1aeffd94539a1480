/*
 * Supplies RxJava Consumer instances, shared as two static constants for type codes 0 and 1, whose
 * accept method only casts its argument and does nothing further.
 */
package unnamed;

import io.reactivex.functions.Consumer;

// Takes a Throwable and ignores it.
public final class NoOpConsumer2<T> implements Consumer {
    public static final NoOpConsumer2 ZERO_TYPE = new NoOpConsumer2<>(0);

    public static final NoOpConsumer2 ONE_TYPE = new NoOpConsumer2<>(1);

    public final int type;

    public NoOpConsumer2(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object throwable) {
        switch (type) {
            case 0:
                // A non-Throwable argument fails this cast with a ClassCastException, while a null
                // argument passes it.
                Throwable error = (Throwable) throwable;
                break;
            case 1:
                error = (Throwable) throwable;
                break;
            default:
                throw null;
        }
    }
}
