/*
 * Handles an RxJava error for a BankDetailsViewModel: the Throwable goes to the view model's
 * handleError, then an ERROR Resource with no data is posted to verifyLiveData so its observers
 * see a failed result. Types 0 and 1 run the same steps; any other type ends in a
 * NullPointerException from throw null.
 */
package unnamed;

import app.bankdetails.viewmodel.BankDetailsViewModel;
import app.ui.base.BaseViewModel;
import app.ui.decor.Resource;
import app.ui.decor.ResourceStatus;
import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

public final class ErrorStateConsumer<T> implements Consumer {
    // Selects which error handler runs; both post an error state.
    public final int type;
    /**
     * The BankDetailsViewModel whose handleError and verifyLiveData are used.
     */
    public final Object target;

    public ErrorStateConsumer(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ResourceStatus resourceStatus = ResourceStatus.ERROR;
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                Throwable th = (Throwable) obj;
                BaseViewModel bankDetailsViewModel = (BankDetailsViewModel) this.target;
                Pattern pattern = BankDetailsViewModel.NAME_PATTERN;
                // handleError runs before the post, so the view model's own error handling happens
                // before verifyLiveData changes; postValue hands the value to the main thread, so
                // this consumer may run on a background scheduler.
                bankDetailsViewModel.handleError(th);
                ((BankDetailsViewModel) this.target).verifyLiveData.postValue(new Resource<>(resourceStatus, null));
                return;
            }
            throw null;
        }
        Throwable th2 = (Throwable) obj;
        BaseViewModel bankDetailsViewModel2 = (BankDetailsViewModel) this.target;
        Pattern pattern2 = BankDetailsViewModel.NAME_PATTERN;
        bankDetailsViewModel2.handleError(th2);
        ((BankDetailsViewModel) this.target).verifyLiveData.postValue(new Resource<>(resourceStatus, null));
    }
}
