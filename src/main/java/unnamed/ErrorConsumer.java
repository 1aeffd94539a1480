/*
 * Forwards an RxJava error to handleError on a PaymentViewModel that is held as Object. Modes 0
 * and 1 behave identically.
 */
package unnamed;

import app.payment.dialog.PaymentViewModel;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public final int mode;
    public final Object presenter;

    public ErrorConsumer(int mode, Object presenter) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) {
        switch (this.mode) {
            case 0:
                ((PaymentViewModel) this.presenter).handleError(error);
                return;
            case 1:
                ((PaymentViewModel) this.presenter).handleError(error);
                return;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
