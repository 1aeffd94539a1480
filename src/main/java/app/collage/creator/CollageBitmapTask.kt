/*
 * Draws up to six source bitmaps onto a new 720x900 ARGB_8888 canvas at fixed positions, chosen by
 * how many bitmaps there are. Each source first goes through the view model's
 * createBlurredBackground with a target width and height. The result is then drawn with its
 * top-left corner at a hard-coded offset. CollageListMapper wraps an instance in
 * Single.fromCallable, so call runs only when that Single is subscribed.
 */
package app.collage.creator

import android.graphics.Bitmap
import android.graphics.Canvas
import java.util.concurrent.Callable

/**
 * The mapper supplies both the view model and the context, and the position of each bitmap in the
 * list decides which slot it fills.
 */
class CollageBitmapTask(
    private val mapper: CollageListMapper,
    private val bitmaps: List<Bitmap>
) : Callable<Bitmap> {

    override fun call(): Bitmap {
        val viewModel = mapper.viewModel
        val context = mapper.context

        // The canvas size is fixed whatever the inputs are, and anything drawn past its edges is
        // clipped.
        val resultBitmap = Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        // The layout of the 720x900 collage depends on how many images there are
        when (bitmaps.size) {
            // A single image becomes a 688x688 tile at (16,106), which leaves 16px on both sides,
            // since 16+688+16=720.
            1 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 344 * 2, 344 * 2), 16f, 106f, null)
            }
            // Two 340x340 tiles are stacked at x=190, so they are centred horizontally
            // (190+340+190=720). The second tile sits at y=454, which is 106+340 plus an 8px gap.
            2 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 170 * 2, 170 * 2), 190f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[1], 170 * 2, 170 * 2), 190f, 454f, null)
            }
            // One 456 square goes on top, with two 224 squares below it at y=570 (106+456+8). They
            // sit side by side at x=132 and x=364 (132+224+8).
            3 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 228 * 2, 228 * 2), 132f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[1], 112 * 2, 112 * 2), 132f, 570f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[2], 112 * 2, 112 * 2), 364f, 570f, null)
            }
            4 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 170 * 2, 170 * 2), 16f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[1], 170 * 2, 170 * 2), 364f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[2], 170 * 2, 170 * 2), 16f, 454f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[3], 170 * 2, 170 * 2), 364f, 454f, null)
            }
            // The left column holds two 340 tiles at x=74. The right column starts at
            // x=74+340+8=422 and holds three 224 tiles at y=106, 338 (106+224+8) and 570.
            5 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 170 * 2, 170 * 2), 74f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[1], 112 * 2, 112 * 2), 74f + 170 * 2 + 8, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[2], 112 * 2, 112 * 2), 74f + 170 * 2 + 8, 338f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[3], 170 * 2, 170 * 2), 74f, 454f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[4], 112 * 2, 112 * 2), 74f + 170 * 2 + 8, 570f, null)
            }
            // A 456 tile sits at the top left, with a 224 column at x=480 (16+456+8) beside it and
            // a row of three 224 tiles at y=570.
            6 -> {
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[0], 228 * 2, 228 * 2), 16f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[1], 112 * 2, 112 * 2), 480f, 106f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[2], 112 * 2, 112 * 2), 480f, 338f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[3], 112 * 2, 112 * 2), 16f, 570f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[4], 112 * 2, 112 * 2), 248f, 570f, null)
                canvas.drawBitmap(viewModel.createBlurredBackground(context, bitmaps[5], 112 * 2, 112 * 2), 480f, 570f, null)
            }
        }

        // For a size outside 1 to 6 no branch matches, and the blank transparent bitmap is
        // returned.
        return resultBitmap
    }
}
