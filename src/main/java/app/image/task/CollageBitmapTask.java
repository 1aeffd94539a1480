/*
 * Decodes a list of image URIs into bitmaps on a background thread, then, back on the UI thread,
 * lays them onto a gradient frame the size of the display and shows the result in the host
 * activity's image view. The host passed to the constructor must be a CollageActivity, because
 * onPostExecute casts it. The layout, the gradient colours and the sizes all depend on how many
 * images were selected, from one to four. The task writes collageWidth, collagePadding and
 * collageBitmap back onto that activity as shared state. Drawing happens only when every selected
 * image was decoded.
 */
package app.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CollageActivity;

import app.callbacks.StoreMarker;

import java.util.ArrayList;
import java.util.List;

public class CollageBitmapTask extends AsyncTask {
        public Context context;

    public StoreMarker host;

    @Override
    public Object doInBackground(Object[] params) {
        // The first execute argument must be a List of Uri. Only element 0 of the params array is
        // read.
        List<Uri> uriList = ((List[]) params)[0];
        ArrayList<Bitmap> bitmapList = new ArrayList();

        // One try wraps the whole loop, so the first URI that fails to decode stops the loop. The
        // shorter list then fails the size check in onPostExecute, and nothing is drawn.
        try {
            for (int i = 0; i < uriList.size(); i++) {
                 Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uriList.get(i));
                // Bitmaps are appended in URI order, so index i of this list matches index i of
                // the URI list.
                bitmapList.add(i,bitmap);
            }


        } catch (Exception e) {
            Log.e("Error Message", e.getMessage());
            e.printStackTrace();
        }
        return bitmapList;
    }

    @Override
    public void onPostExecute(Object result) {
        List<Bitmap> bitmapList = (List<Bitmap>) result;
        CollageActivity collageActivity= (CollageActivity) host;
        // Proceeds only when every selected image produced a bitmap. For example, 3 selected but 2
        // decoded skips all drawing.
        if ((collageActivity.selectedImages.size()) == bitmapList.size()) {
            // The full display size in pixels becomes the frame size. For example, 1080 by 1920.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            collageActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
       Bitmap  collageFrameBitmap;
            // Each count from 1 to 4 gets its own pair of gradient colour resources.
            switch (collageActivity.selectedImages.size()) {
                case 1:
                    collageFrameBitmap = collageActivity.createGradientBitmap(width, height, R.color.gradient_1a, R.color.gradient_1b);
                    break;
                case 2:
                    collageFrameBitmap = collageActivity.createGradientBitmap(width, height, R.color.gradient_2a, R.color.gradient_2b);
                    break;
                case 3:
                    collageFrameBitmap = collageActivity.createGradientBitmap(width, height, R.color.gradient_3a, R.color.gradient_3b);
                    break;
                case 4:
                    collageFrameBitmap = collageActivity.createGradientBitmap(width, height, R.color.gradient_4a, R.color.gradient_4b);
                    break;
                default:
                    collageFrameBitmap = null;
                    break;
            }
               Bitmap collageFrame = Bitmap.createScaledBitmap(collageFrameBitmap, width, height, true);
               Bitmap[] partsOfBitmap = new Bitmap[4];
               int imageWidth = 0;
               int imageHeight = 0;
               switch (collageActivity.selectedImages.size()) {
                case 1:
                    // With one image, the picture takes half the frame height plus 50. With a
                    // 1080x1920 frame and collagePadding P, imageHeight is 1920/2+50 = 1010 and
                    // imageWidth is 1080-P-220.
                    collageActivity.collageWidth = bitmapList.get(0).getHeight() / 3;
                    imageHeight = (int) (collageFrame.getHeight()) / 2 + 50;
                    imageWidth = collageFrame.getWidth() - (collageActivity.collagePadding) - 220;
                    break;
                case 2:
                    // With two images in a 1080x1920 frame, imageHeight is 1920/3+20 = 660 and
                    // imageWidth is 540 minus the current padding. Only after that are
                    // collageWidth set to 240 and collagePadding set to 270. Swapping these lines
                    // would change imageWidth.
                    imageHeight = ((collageFrame.getHeight() / 3) + 20);
                    imageWidth = (collageFrame.getWidth()) / 2 - (collageActivity.collagePadding);
                    collageActivity.collageWidth = (collageFrame.getHeight()) / 8;
                    collageActivity.collagePadding = (collageFrame.getWidth()) / 4;
                    break;
                case 3:
                    // Three and four images share the same cell size: a third of the height plus
                    // 20, by half the width minus the padding. collageWidth is used as the top
                    // margin, which is 240 in a 1920-high frame.
                    collageActivity.collageWidth = (collageFrame.getHeight()) / 8;
                    imageHeight = (collageFrame.getHeight()) / 3 + 20;
                    imageWidth = (collageFrame.getWidth()) / 2 - (collageActivity.collagePadding);
                   break;
                case 4:
                    collageActivity.collageWidth = (collageFrame.getHeight()) / 8;
                    imageHeight = (collageFrame.getHeight()) / 3 + 20;
                    imageWidth = (collageFrame.getWidth()) / 2 - (collageActivity.collagePadding);
                   break;
                default:
                    break;
            }
              for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap scaledBitmap;
                if (bitmapList.size() == 1) {
                    scaledBitmap = collageActivity.scaleBitmap(bitmapList.get(i), imageWidth, imageHeight);
                } else {
                    scaledBitmap = collageActivity.scaleBitmap(bitmapList.get(i), imageHeight, imageWidth);
                }
                partsOfBitmap[i] = Bitmap.createScaledBitmap(scaledBitmap, imageWidth, imageHeight, true);
            }

           // A fresh ARGB_8888 bitmap receives the frame first, so the photos drawn next sit on
           // top of the gradient.
           Bitmap frameBitmap = Bitmap.createBitmap(collageFrame.getWidth(), collageFrame.getHeight(), Bitmap.Config.ARGB_8888);
           Canvas collageCanvas = new Canvas(frameBitmap);
            collageCanvas.drawBitmap(collageFrame, 0, 0, null);
            switch (collageActivity.selectedImages.size()) {
                case 1:
                    // Centres the single image. For example, x = (1080 - w)/2 and y = (1920 -
                    // 1010)/2 = 455.
                    collageCanvas.drawBitmap(partsOfBitmap[0], (collageFrame.getWidth() - partsOfBitmap[0].getWidth()) / 2, (collageFrame.getHeight() - partsOfBitmap[0].getHeight()) / 2, null);
                    break;
                case 2:
                    // Two images are stacked in one column at x = collagePadding. With the earlier
                    // numbers, y is 240 for the first and 660+240+50 = 950 for the second.
                    collageCanvas.drawBitmap(partsOfBitmap[0], collageActivity.collagePadding, collageActivity.collageWidth, null);
                    collageCanvas.drawBitmap(partsOfBitmap[1], collageActivity.collagePadding, partsOfBitmap[0].getHeight()+ collageActivity.collageWidth + 50, null);
                    break;
                case 3:
                    // The top row holds two images: the left at padding-10, the right at its width
                    // plus padding+20. The third image goes on a second row, offset by half its
                    // own width.
                    collageCanvas.drawBitmap(partsOfBitmap[0], collageActivity.collagePadding - 10, collageActivity.collageWidth, null);
                    collageCanvas.drawBitmap(partsOfBitmap[1], partsOfBitmap[0].getWidth()+ collageActivity.collagePadding + 20, collageActivity.collageWidth, null);
                    collageCanvas.drawBitmap(partsOfBitmap[2], partsOfBitmap[2].getWidth() /2, partsOfBitmap[0].getHeight()+ collageActivity.collageWidth + collageActivity.collagePadding, null);

                    break;
                case 4:
                    // Four images form a 2x2 grid with the same two column positions. The second
                    // row starts at the first image's height plus collageWidth plus
                    // collagePadding.
                    collageCanvas.drawBitmap(partsOfBitmap[0], collageActivity.collagePadding - 10, collageActivity.collageWidth, null);
                    collageCanvas.drawBitmap(partsOfBitmap[1], partsOfBitmap[0].getWidth()+ collageActivity.collagePadding + 20, collageActivity.collageWidth, null);
                    collageCanvas.drawBitmap(partsOfBitmap[2], collageActivity.collagePadding - 10, partsOfBitmap[0].getHeight()+ collageActivity.collageWidth +  collageActivity.collagePadding, null);
                    collageCanvas.drawBitmap(partsOfBitmap[3], partsOfBitmap[0].getWidth()+ collageActivity.collagePadding + 20, partsOfBitmap[1].getHeight()+ collageActivity.collageWidth +  collageActivity.collagePadding, null);

                    break;
                default:
                    break;
            }
            // The composed bitmap is kept on the activity as well as shown, so other activity code
            // can reach it through collageBitmap.
            collageActivity.collageBitmap = frameBitmap;
            collageActivity.imageView.setImageBitmap(collageActivity.collageBitmap);
        }
    }

    public CollageBitmapTask(int var1, Context context,StoreMarker host) {
        this.host=host;
        this.context=context;
    }

}
