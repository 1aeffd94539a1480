/*
 * Dispatches every control on a video catalog feed screen to its VideoFeedFragment host, with kind
 * selecting one of sixteen actions: closing the screen, toggling the current catalogue's wishlist
 * state, pausing and sharing, pausing and downloading, rewinding, replaying, toggling volume and
 * opening the catalogue. Actions that need a catalogue read getCurrentVideo and its catalogue id,
 * and do nothing when either is null. Network actions build a Single on the view model's
 * repository, subscribe on its io scheduler, observe on its main-thread scheduler, and add the
 * ConsumerSingleObserver to the view model's CompositeDisposable so clearing that container
 * disposes the pending request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.o1.dash101.R;
import com.melvevia.client.remote.request.CatalogAddToWishListRequest;
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse;

import app.earnings.rx.DataConsumer;
import app.earnings.rx.ErrorConsumer;
import app.earnings.rx.OnOffState;
import app.earnings.rx.VideoCatalogViewModel;
import app.earnings.rx.VideoFeedFragment;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.AppConfig.ShareChannel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class VideoFeedClickListener implements View.OnClickListener {

    /**
     * Selects the action in onClick; 0 to 15 are handled and anything else throws a
     * NullPointerException.
     */
    public final int kind;
    /**
     * The VideoFeedFragment every branch casts this to; held as Object, so a wrong type fails only
     * when clicked.
     */
    public final Object host;

    public VideoFeedClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Several kinds share one action: 2, 3 and 5 pause and share, 7 and 8 replay, 9 and 10 retry,
     * 12 and 13 open the catalogue from the feed.
     */
    @Override
    public final void onClick(View view) {

        // Both channels are fetched up front so the share branches only choose between them.
        final ShareChannel whatsappBusinessShare = ShareChannel.WHATSAPP_BUSINESS_SHARE;

        final ShareChannel whatsappShare = ShareChannel.WHATSAPP_SHARE;

        switch (kind) {
            case 0: {
                ((VideoFeedFragment) host).trackVideoViewComplete();
                Activity activity = ((VideoFeedFragment) host).getActivity();
                if (activity != null)
                    activity.finish();
                break;
            }
            case 1: {
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        VideoCatalogViewModel viewModel = ((VideoFeedFragment) host).getViewModel();
                        // The fragment's current wishlist flag decides the branch; this listener
                        // does not change that flag itself.
                        boolean isWishListed = ((VideoFeedFragment) host).isWishListed();
                        // String concatenation turns an id such as 42 into "42"; the request
                        // carries it with the source label Catalog Feed and is only used by the
                        // add branch.
                        String catalogIdText = "" + catalogId;
                        CatalogAddToWishListRequest request = new CatalogAddToWishListRequest(catalogIdText, "Catalog Feed");
                        // An already wishlisted catalog is removed, otherwise it is added
                        if (isWishListed) {
                            CompositeDisposable disposables = viewModel.compositeDisposable;
                            // Removal sends the store id and catalogue id as strings, e.g. store 7
                            // and catalogue 42 become "7" and "42"; success goes to
                            // WishListResultConsumer kind 0 and errors to DELETE_ERROR.
                            Single single = viewModel.getCatalogsRepository().removeCatalogFromWishlist(String.valueOf(viewModel.getUserRepository().getStoreId()), "" + catalogId)
                                    .observeOn(viewModel.schedulerProvider.mainThread()).subscribeOn(viewModel.schedulerProvider.io());
                            WishListResultConsumer onSuccess = new WishListResultConsumer<>(0, viewModel);
                            WishlistErrorConsumer onError = WishlistErrorConsumer.DELETE_ERROR;
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                            single.subscribe(observer);
                            // Adding the observer after subscribe lets the view model's container
                            // dispose it along with its other requests.
                            disposables.add(observer);
                        } else {
                            CompositeDisposable disposables = viewModel.compositeDisposable;
                            // Adding posts the request object rather than the id string, with
                            // success consumer kind 1 and ADD_ERROR for failures; the scheduler
                            // calls come in the opposite order from removal, but with no operators
                            // between them the same threads apply.
                            Single single = viewModel.getCatalogsRepository().addCatalogToWishlist(String.valueOf(viewModel.getUserRepository().getStoreId()), request)
                                    .subscribeOn(viewModel.schedulerProvider.io()).observeOn(viewModel.schedulerProvider.mainThread());
                            WishListResultConsumer onSuccess = new WishListResultConsumer<>(1, viewModel);
                            WishlistErrorConsumer onError = WishlistErrorConsumer.ADD_ERROR;
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                            single.subscribe(observer);
                            disposables.add(observer);
                        }
                    }
                }
                break;
            }
            case 2: {
                SimpleExoPlayer player = ((VideoFeedFragment) host).getPlayer();
                // A null player is skipped, but the user-paused flag is still set on the fragment.
                if (player != null)
                    player.setPlayWhenReady(false);
                ((VideoFeedFragment) host).setUserPaused(true);
                // Picks the business share channel when the checked package is installed and the
                // plain channel otherwise, then hands it to shareVideoCatalog.
                ShareChannel shareChannel = !AppUtils.isPackageInstalled(((VideoFeedFragment) host).getContext(), "com.whatsapp.w4b")
                        ? whatsappShare
                        : whatsappBusinessShare;
                ((VideoFeedFragment) host).shareVideoCatalog(shareChannel);
                break;
            }
            case 3: {
                SimpleExoPlayer player = ((VideoFeedFragment) host).getPlayer();
                if (player != null)
                    player.setPlayWhenReady(false);
                ((VideoFeedFragment) host).setUserPaused(true);
                // Same pause and share sequence as kind 2.
                ShareChannel shareChannel = !AppUtils.isPackageInstalled(((VideoFeedFragment) host).getContext(), "com.whatsapp.w4b")
                        ? whatsappShare
                        : whatsappBusinessShare;
                ((VideoFeedFragment) host).shareVideoCatalog(shareChannel);
                break;
            }
            case 4: {
                SimpleExoPlayer player = ((VideoFeedFragment) host).getPlayer();
                if (player != null)
                    player.setPlayWhenReady(false);
                ((VideoFeedFragment) host).setUserPaused(true);
                // The toast appears before the id checks, so it shows even when no download
                // request is made for a missing video or id.
                AppUtils.showShortGreyToast(((VideoFeedFragment) host).getActivity(), "Download Started.");
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        VideoCatalogViewModel viewModel = ((VideoFeedFragment) host).getViewModel();
                        CompositeDisposable disposables = viewModel.compositeDisposable;
                        // The download request goes through the repository's network service by
                        // numeric id; DataConsumer and ErrorConsumer both receive the view model.
                        Single single = viewModel.getCatalogsRepository().getNetworkService().getCatalogDownloadVideoAndImages(catalogId)
                                .observeOn(viewModel.schedulerProvider.mainThread()).subscribeOn(viewModel.schedulerProvider.io());
                        DataConsumer onSuccess = new DataConsumer(viewModel);
                        ErrorConsumer onError = new ErrorConsumer(viewModel);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                        single.subscribe(observer);
                        disposables.add(observer);
                    }
                }
                ((VideoFeedFragment) host).trackVideoViewComplete();
                // Read after tracking; a detached fragment has no context and the event is
                // skipped.
                Context context = ((VideoFeedFragment) host).getContext();
                if (context != null) {
                    VideoCatalogsVideoListResponse trackedVideo = ((VideoFeedFragment) host).getCurrentVideo();
                    // The event is sent only with a context, a current video and a non-null
                    // catalogue name; the id is not checked here, so a null id is logged as the
                    // text "null".
                    if (trackedVideo != null && trackedVideo.getCatalogueName() != null) {
                        EventTracker eventTracker = new EventTracker(context);
                        VideoFeedFragment feedFragment = (VideoFeedFragment) host;
                        VideoCatalogsVideoListResponse videoListResponse = feedFragment.getCurrentVideo();
                        if (videoListResponse == null)
                            Intrinsics.throwNpe();

                        String previousScreen = feedFragment.getPreviousScreen();

                        String catalogueIdText = String.valueOf(videoListResponse.getCatalogueId());
                        String catalogueName = videoListResponse.getCatalogueName();
                        if (catalogueName == null) {
                            catalogueName = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        }
                        // All eight unnamed properties are filled with the not_available string
                        // resource.
                        String property1 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property2 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property3 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property4 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property5 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property6 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property7 = eventTracker.getMContext().getResources().getString(R.string.not_available);
                        String property8 = eventTracker.getMContext().getResources().getString(R.string.not_available);

                        // The remaining arguments are fixed: source Video Feed, filter
                        // UNFILTERED_FEED, zeros for the two floats and the long, and a missing
                        // previous screen falls back to not_available.
                        eventTracker.trackCatalogDownloaded("Video Feed", catalogueIdText
                                , catalogueName
                                , property1, property2, property3, property4, 0.0f, 0.0f, false
                                , property5, "UNFILTERED_FEED", null, true, 0L
                                , property6, null, false, property7, property8
                                , null,
                                (previousScreen == null) ? (eventTracker.getMContext().getResources().getString(R.string.not_available)
                                ) : previousScreen);
                    }
                }
                break;
            }
            case 5: {
                SimpleExoPlayer player = ((VideoFeedFragment) host).getPlayer();
                if (player != null)
                    player.setPlayWhenReady(false);
                ((VideoFeedFragment) host).setUserPaused(true);
                ShareChannel shareChannel = !AppUtils.isPackageInstalled(((VideoFeedFragment) host).getContext(), "com.whatsapp.w4b")
                        ? whatsappShare
                        : whatsappBusinessShare;
                ((VideoFeedFragment) host).shareVideoCatalog(shareChannel);
                break;
            }
            case 6: {
                // Rewind the video by one second
                SimpleExoPlayer player = ((VideoFeedFragment) host).getPlayer();
                // The target position comes from the first player read; a fresh getPlayer result
                // is null-checked again before seeking. At 5400 ms the seek goes to 4400 ms;
                // before one second the target is negative, e.g. 400 ms gives -600.
                if (player != null) {
                    long currentPosition = player.getCurrentPosition() - 1000;
                    Player seekablePlayer = ((VideoFeedFragment) host).getPlayer();
                    if (seekablePlayer != null) seekablePlayer.seekTo(currentPosition);
                }
                break;
            }
            // Kinds 7 and 8 replay with label VIDEO_REPLAYED, and 9 and 10 with VIDEO_RETRY; the
            // label is the only difference.
            case 7:
                ((VideoFeedFragment) host).replayVideo("VIDEO_REPLAYED");
                break;
            case 8:
                ((VideoFeedFragment) host).replayVideo("VIDEO_REPLAYED");
                break;
            case 9:
                ((VideoFeedFragment) host).replayVideo("VIDEO_RETRY");
                break;
            case 10:
                ((VideoFeedFragment) host).replayVideo("VIDEO_RETRY");
                break;
            case 11: {
                // Toggles volume: ON becomes OFF, OFF becomes ON, and a null state is set to ON;
                // any other state is left unchanged.
                OnOffState nextState = OnOffState.OFF;
                OnOffState onState = OnOffState.ON;
                VideoFeedFragment feedFragment = (VideoFeedFragment) host;
                OnOffState volumeState = feedFragment.getVolumeState();
                if (volumeState != null) {
                    if (volumeState == onState) {
                        feedFragment.setVolumeState(nextState);
                    } else if (volumeState == nextState) {
                        feedFragment.setVolumeState(onState);
                    }
                } else feedFragment.setVolumeState(onState);
                break;
            }
            // Kinds 12 to 14 count the view as complete before opening the catalogue, 12 and 13
            // with source VIDEO_FEED and 14 with VIDEO_COMPLETE; without a current video or id
            // only the tracking happens.
            case 12: {
                ((VideoFeedFragment) host).trackVideoViewComplete();
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        ((VideoFeedFragment) host).openCatalog(catalogId, "VIDEO_FEED");
                    }
                }
                break;
            }
            case 13: {
                ((VideoFeedFragment) host).trackVideoViewComplete();
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        ((VideoFeedFragment) host).openCatalog(catalogId, "VIDEO_FEED");
                    }
                }
                break;
            }
            case 14: {
                ((VideoFeedFragment) host).trackVideoViewComplete();
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        ((VideoFeedFragment) host).openCatalog(catalogId, "VIDEO_COMPLETE");
                    }
                }
                break;
            }
            // Kind 15 opens the catalogue with source VIDEO_LOAD_FAILURE and, unlike 12 to 14,
            // does not call trackVideoViewComplete first.
            case 15: {
                VideoCatalogsVideoListResponse currentVideo = ((VideoFeedFragment) host).getCurrentVideo();
                if (currentVideo != null) {
                    Number catalogueId = currentVideo.getCatalogueId();
                    if (catalogueId != null) {
                        long catalogId = catalogueId.longValue();
                        ((VideoFeedFragment) host).openCatalog(catalogId, "VIDEO_LOAD_FAILURE");
                    }
                }
                break;
            }
            default:
                // Any kind outside 0 to 15 ends here.
                throw null;
        }
    }
}
