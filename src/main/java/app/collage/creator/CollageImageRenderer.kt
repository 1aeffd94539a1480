/*
 * Draws the typed details onto a mutable copy of the view model's background bitmap and returns
 * that copy from call. Up to three items are drawn, each only when its text is not blank: the
 * second text with a rupee icon at the lower left, the third text right-aligned at the lower right
 * with an icon to its left, and the first text centred at the top in bold. All three share one
 * paint, so the order of the blocks decides which size and typeface each one uses.
 */
package app.collage.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.o1.dash101.R
import app.util.StyledTypefaceCache
import java.util.concurrent.Callable

class CollageImageRenderer(
    private val viewModel: CollageImagesViewModel,
    private val context: Context?
) : Callable<Bitmap> {

    override fun call(): Bitmap? {

        // Copies with mutable set to true because Canvas needs a mutable bitmap, and so the bitmap
        // held by the live data is never drawn on. A null config falls back to ARGB_8888. The
        // result is null when no background is set.
        val bitmap = viewModel.backgroundBitmapLive.value?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, true) }

        // With no bitmap or no context nothing is drawn, and the plain copy or null is returned.
        if (bitmap != null) context?.let { context ->

            val canvas = Canvas(bitmap)

            val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
            textPaint.color = Color.WHITE
            textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)
            textPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE)

            if (!viewModel.secondPath.isBlank()) {
                val rupeeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_rupee_coin_white)
                val rupeeBitmap = rupeeDrawable!!.toBitmap(40, 40)
                canvas.drawBitmap(rupeeBitmap, 32f, bitmap.height - rupeeBitmap.height - 32f, null)
                textPaint.textSize = 24f
                val metric = Rect()
                textPaint.getTextBounds(viewModel.secondPath, 0, viewModel.secondPath.length, metric)
                // Centres the text against the 40 px icon. For text 18 px tall the baseline is
                // raised by (40 - 18) / 2 = 11, so it lands at height - 43.
                canvas.drawText(viewModel.secondPath, 80f, bitmap.height - 32f - ((40 - metric.height()) / 2f), textPaint)
            }

            if (!viewModel.thirdPath.isBlank()) {
                textPaint.textSize = 24f
                val metric = Rect()
                textPaint.getTextBounds(viewModel.thirdPath, 0, viewModel.thirdPath.length, metric)
                // Right-aligned, so the text ends 32 px from the right edge.
                canvas.drawText(viewModel.thirdPath, canvas.width - 32f - metric.width()  , bitmap.height - 32f - ((40 - metric.height()) / 2f), textPaint)
                val smallDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_whatsapp_vector)
                val smallBitmap = smallDrawable!!.toBitmap(40, 40)
                // Places the icon left of the text with an 8 px gap. For a width of 720 and text
                // 150 wide, x = 720 - 32 - 150 - 40 - 8 = 490.
                canvas.drawBitmap(smallBitmap, canvas.width - 32f - metric.width() - 40 - 8f, bitmap.height - smallBitmap.height - 32f, null)
            }

            // Drawn last because it switches the shared paint to bold at 32 px, and the two lines
            // above must not pick that up.
            if (!viewModel.firstPath.isBlank()) {
                textPaint.textSize = 32f
                textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD)
                val metric = Rect()
                textPaint.getTextBounds(viewModel.firstPath, 0, viewModel.firstPath.length, metric)
                // Centred across the width, with the baseline at the text height plus 32, so the
                // title's top sits about 32 px below the top edge.
                canvas.drawText(viewModel.firstPath, ( canvas.width - metric.width() ) / 2f, metric.height() + 32f, textPaint)
            }
        }
        return bitmap
    }
}
