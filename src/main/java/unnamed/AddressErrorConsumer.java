/*
 * Forwards each Throwable that an RxJava stream emits to the held AddressViewModel's handleError.
 * Modes 0 and 1 take the same path, and any other mode throws a NullPointerException through throw
 * null.
 */
package unnamed;

import app.address.delivery.AddressViewModel;
import io.reactivex.functions.Consumer;

public final class AddressErrorConsumer<T> implements Consumer {
    public final int mode;
    public final Object view;

    public AddressErrorConsumer(int mode, Object view) {
        this.mode = mode;
        this.view = view;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                ((AddressViewModel) this.view).handleError((Throwable) obj);
            } else {
                throw null;
            }
        } else {
            ((AddressViewModel) this.view).handleError((Throwable) obj);
        }
    }
}
