/*
 * Turns any successful wishlist response into the new wishlisted flag on the shared view model;
 * the response itself is never read.
 */
package unnamed;

import app.earnings.rx.VideoCatalogViewModel;

import io.reactivex.functions.Consumer;

/**
 * Success side of the video feed's wishlist change (VideoFeedClickListener): mode 0 removed the
 * catalog, 1 added it; the screen's heart follows the view model's wishListed.
 */
public final class WishListResultConsumer<T> implements Consumer<Object> {
    public final int mode;
    public final VideoCatalogViewModel viewModel;

    public WishListResultConsumer(int mode, VideoCatalogViewModel viewModel) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object response) {
        // Any mode other than 1 posts false, so mode 0 and any unexpected value both clear the
        // flag.
        viewModel.getWishListed().postValue(mode == 1);
    }
}
