/*
 * Sets the video catalog view model's wish-listed flag when an RxJava response arrives: mode 0
 * posts false and mode 1 posts true, whatever the response contains.
 */
package unnamed;

import app.earnings.rx.VideoCatalogViewModel;
import com.melvevia.client.remote.response.GeneralResponse;
import io.reactivex.functions.Consumer;

public final class ResponseFlagConsumer<T> implements Consumer {
    // 0: post false, 1: post true
    public final int mode;
    /**
     * Must be a VideoCatalogViewModel, because it is cast on each emission.
     */
    public final Object viewModel;

    public ResponseFlagConsumer(int mode, Object viewModel) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                // The cast only checks the type; an item that is not a GeneralResponse throws
                // ClassCastException before the flag is posted.
                GeneralResponse generalResponse2 = (GeneralResponse) obj;
                ((VideoCatalogViewModel) this.viewModel).getWishListed().postValue(Boolean.TRUE);
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        GeneralResponse generalResponse3 = (GeneralResponse) obj;
        ((VideoCatalogViewModel) this.viewModel).getWishListed().postValue(Boolean.FALSE);
    }
}
