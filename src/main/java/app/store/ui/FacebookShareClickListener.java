/*
 * Builds and sends a Facebook post when the paste-text fragment's button is clicked. It works
 * through the StoreFacebookPromotionActivity that the fragment's listener must be. When the first
 * promotion item is a bitmap share and a page identifier exists, each local image is compressed
 * and uploaded as an "images" multipart part to a page album. Otherwise it records share details
 * on the activity and builds one post per promotion item into an album model. It posts that album
 * to a page or to the wall, as the activity's auth model allows, and tracks the share. Each
 * request shows the activity's progress dialog and reports through a ResponseCallback.
 */
package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.ShareMadeDetails;
import com.ixneto.StorePromotionItemModel;
import com.ixneto.store.FacebookAlbumPostModel;
import com.ixneto.store.FacebookBitmapAlbumPostModel;
import com.ixneto.store.FacebookPostModel;

import app.api.callbacks.ResponseCallback;
import app.factory.ShopUtilsKt;
import app.ui.listeners.FacebookAlbumShareCallback;
import app.ui.listeners.FacebookPromotionPostCallback;
import app.ui.listeners.StoreFacebookPromotionCallback;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class FacebookShareClickListener implements View.OnClickListener {
    public final PasteFacebookTextFragment fragment;
    @Override
    public final void onClick(View v) {
        PasteFacebookTextFragment fragment = this.fragment;
        // The listener is cast to StoreFacebookPromotionActivity below, so the host must be that
        // activity or the click throws ClassCastException.
        PasteFacebookTextFragment.PasteFragmentListener listener = fragment.listener;
        String textToShare = fragment.catalogDescriptionEditText.getText().toString();
        // Requires arguments to be set; a missing ALBUM_NAME key leaves the album name null in the
        // non-bitmap branch.
        String albumName = fragment.getArguments().getString("ALBUM_NAME");

        String stringIdentifier = ((StoreFacebookPromotionActivity) listener).stringIdentifier;
        StoreFacebookPromotionActivity activity = ((StoreFacebookPromotionActivity) listener);
        List<StorePromotionItemModel> promotionItems = activity.promotionItems;
        // Only the first item decides the branch, the album fields of a bitmap share and the
        // category or product id; an empty list throws IndexOutOfBoundsException.
        StorePromotionItemModel storePromotionItemModel = promotionItems.get(0);

        // Bitmap shares upload the local images as multipart parts to the page album
        if (storePromotionItemModel.isBitmapShare() && stringIdentifier != null) {
            ArrayList<MultipartBody.Part> images = new ArrayList();
            RequestBody requestBody;
            for (int i = 0; i < storePromotionItemModel.getBitmapImagesList().size(); i++) {
                String filePathString = (String) storePromotionItemModel.getBitmapImagesList().get(i);
                // The compressed copy, not the original path, is uploaded, under the compressed
                // file's own name.
                String compressedImagePath = ShopUtilsKt.compressSelectedImage(filePathString, activity);
                File photoFile = new File(compressedImagePath);
                requestBody = RequestBody.create(MediaType.parse("image/jpg"), photoFile);
                MultipartBody.Part photo = MultipartBody.Part.createFormData("images", photoFile.getName(), requestBody);
                images.add(photo);
            }
            FacebookBitmapAlbumPostModel bitmapAlbumPostModel = new FacebookBitmapAlbumPostModel();
            // This branch takes the album name and text from the item, not from the edited text or
            // the ALBUM_NAME argument.
            bitmapAlbumPostModel.setAlbumName(storePromotionItemModel.getAlbumName());
            bitmapAlbumPostModel.setAlbumPostText(storePromotionItemModel.getPromotionItemShareString());
            activity.progressDialog.show();
            // stringIdentifier must parse as a long, otherwise NumberFormatException is thrown
            // after the dialog is shown and before anything is sent.
            AppClient.getApiClient().postBitmapAlbumOnFacebookPage(AppUtils.getAuthToken(activity),
                    AppUtils.getStoreId(activity),
                    Long.parseLong(stringIdentifier),
                    bitmapAlbumPostModel,
                    images).enqueue(new ResponseCallback(new StoreFacebookPromotionCallback(activity)));
        } else {
            // Share details replace any earlier ones on the activity before deciding whether a
            // request is sent at all.
            activity.shareMadeDetails = new ShareMadeDetails();
            activity.shareMadeDetails.setShareId(AppUtils.getFirstShareTrackingId(activity));
            activity.shareMadeDetails.setSource("FACEBOOK");
            activity.shareMadeDetails.setStoreId(AppUtils.getStoreId(activity));
            activity.shareMadeDetails.setCampaign("USER_PROMOTE_STORE_FACEBOOK");
            // Type 44 records the item id as a category id, type 55 as a product id; any other
            // type sets neither.
            if (storePromotionItemModel.getPromotionItemType() == 44) {
                activity.shareMadeDetails.setCategoryId(storePromotionItemModel.getPromotionItemId());
            } else if (storePromotionItemModel.getPromotionItemType() == 55) {
                activity.shareMadeDetails.setProductId(storePromotionItemModel.getPromotionItemId());
            }
            List<FacebookPostModel> imagePosts = new ArrayList<>();
            // One post per promotion item, in list order, each with that item's share string, URL
            // and image path.
            for (int i = 0; i < activity.promotionItems.size(); i++) {
                FacebookPostModel postModel = new FacebookPostModel();
                postModel.setMessage(activity.promotionItems.get(i).getPromotionItemShareString());
                postModel.setLink(activity.promotionItems.get(i).getPromotionItemShareUrl());
                postModel.setImage(activity.promotionItems.get(i).getPromotionItemImagePath());
                imagePosts.add(postModel);
            }

            FacebookAlbumPostModel albumPostModel = new FacebookAlbumPostModel();
            albumPostModel.setAlbumImagePosts(imagePosts);
            albumPostModel.setAlbumName(albumName);
            // Non-empty edited text wins; an empty box falls back to the first item's share
            // string.
            if (textToShare != null && !textToShare.equalsIgnoreCase("")) {
                albumPostModel.setAlbumPostText(textToShare);
            } else {
                albumPostModel.setAlbumPostText(storePromotionItemModel.getPromotionItemShareString());
            }
            // Without an auth model nothing is posted and no dialog is shown, though share details
            // were already set.
            if (activity.authModel != null) {
                // A page post needs an identifier other than "-1" and a page authorization flag
                // equal to "true" ignoring case; any other case tries the wall.
                if (stringIdentifier != null && !"-1".equalsIgnoreCase(stringIdentifier) &&
                        activity.authModel.getAuthorizedToPostOnPage() != null &&
                        activity.authModel.getAuthorizedToPostOnPage().equalsIgnoreCase("true")) {
                    String pageId = String.valueOf(stringIdentifier);
                    activity.progressDialog.show();
                    AppClient.getApiClient().postAlbumOnFacebookPage(AppUtils.getAuthToken(activity),
                            AppUtils.getStoreId(activity),
                            Long.parseLong(pageId),
                            albumPostModel).enqueue(new ResponseCallback(new FacebookPromotionPostCallback(activity,
                            AppUtils.getStoreId(activity),
                            albumPostModel)));
                    // Tracking happens right after enqueue, without waiting for the response.
                    activity.trackShareMade("FACEBOOK_PAGE_MULTISHARE", String.valueOf(stringIdentifier));
                } else {
                    // If wall posting is not authorized either, the click ends without a request
                    // or tracking.
                    if (activity.authModel.getAuthorizedToPostOnWall() != null &&
                            activity.authModel.getAuthorizedToPostOnWall().equalsIgnoreCase("true")) {
                        activity.progressDialog.show();
                        AppClient.getApiClient().postAlbumOnFacebookWall(AppUtils.getAuthToken(activity),
                                AppUtils.getStoreId(activity),
                                albumPostModel).enqueue(new ResponseCallback(new FacebookAlbumShareCallback(activity,
                                AppUtils.getStoreId(activity),
                                albumPostModel)));
                        activity.trackShareMade("FACEBOOK_WALL_MULTISHARE", null);
                    }
                }
            }
        }
    }

    public FacebookShareClickListener(PasteFacebookTextFragment fragment) {
        this.fragment = fragment;
    }

}
