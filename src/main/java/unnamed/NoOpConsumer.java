/*
 * RxJava consumer that discards every value; EMPTY_ONNEXT (type 0) and EMPTY_ONERROR (type 1) are
 * shared instances for ignoring items and errors.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer<T> implements Consumer {
    public static final NoOpConsumer EMPTY_ONNEXT = new NoOpConsumer<>(0);
    public static final NoOpConsumer EMPTY_ONERROR = new NoOpConsumer<>(1);
    public final int type;

    public NoOpConsumer(int type) {
        this.type = type;
    }

    // Both kinds ignore the value they receive.
    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                // An unknown type is accepted by the constructor and only fails here, throwing
                // NullPointerException.
                throw null;
        }
    }
}
