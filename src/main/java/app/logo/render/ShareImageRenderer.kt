/*
 * Builds a square share image as a Single bitmap: the logo loaded through Glide is centered at the
 * top, and the text is wrapped and centered beneath it in the given typeface and color. The text
 * is laid out once to count lines, then rebuilt at the size chosen for that count, and the final
 * layout's height sets the square's side. Results and caught exceptions reach the observer only
 * while the RenderDisposable is not disposed.
 */
package app.logo.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.bumptech.glide.Glide
import io.reactivex.Single as v
import io.reactivex.SingleObserver as x
import com.bumptech.glide.load.DecodeFormat as b
import com.bumptech.glide.load.engine.DiskCacheStrategy as k
import kotlin.math.roundToInt

class ShareImageRenderer(
    val context: Context,
    val imageUrl: String,
    val typeface: Typeface,
    val text: String,
    val color: Int
) : v<Bitmap>() {


    companion object {
        /**
         * Indexed by line count minus one: 1 line uses 72, 2 use 60, 3 use 54, 4 use 48; the 60
         * entry also sizes the first, measuring layout.
         */
        val FONT_SIZES = arrayOf(72F, 60F, 54F, 48F)
    }
    override fun subscribeActual(observer: x<in Bitmap>) {
        val disposable = RenderDisposable()
        observer.onSubscribe(disposable)

        try {
            val logoTarget = Glide.with(context.applicationContext)
                .asBitmap()
                .load(imageUrl)
                .format(b.PREFER_ARGB_8888)
                .diskCacheStrategy(k.NONE)
                .submit()
            // Blocks the subscribing thread until Glide has loaded the bitmap; a load failure
            // throws here and goes to onError.
            val logo = logoTarget.get()

            val textPaint = TextPaint().apply {
                this.typeface = this@ShareImageRenderer.typeface
                this.isAntiAlias = true
                this.color = this@ShareImageRenderer.color
                this.style = Paint.Style.FILL
                textSize = FONT_SIZES[1]
            }
            // Text wraps 40 pixels wider than the logo, so a 400 wide logo gives a 440 wide text
            // block.
            val textWidth = (logo.width + 40F).roundToInt()
            var textLayout = buildTextLayout(textPaint, textWidth)
            val lines = textLayout.lineCount
            // Changing the size after layout does not re-wrap, so the layout is rebuilt at the
            // chosen size. Zero lines or more than four fall back to 72.
            textPaint.textSize = if (lines !in 1..4) {
                FONT_SIZES[0]
            } else {
                FONT_SIZES[lines - 1]
            }
            textLayout = buildTextLayout(textPaint, textWidth)
            // The side adds 20 above the logo, a 10 gap and 20 below the text; a 300 tall logo
            // with a 170 tall layout gives a 520 by 520 image.
            val imageHeight = ((logo.height + 10F) + textLayout.height + 40F).roundToInt()
            if (disposable.isActive) {
                return
            }
            val finalImage = Bitmap.createBitmap(imageHeight, imageHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalImage)
            canvas.drawColor(Color.WHITE)
            // With the 520 square and a 400 wide logo, the logo sits at x 60, and a 440 wide text
            // block at x 40 starts at y 330.
            val logoX = (canvas.width - logo.width) / 2F
            val logoY = 20F
            canvas.drawBitmap(logo, logoX, logoY, null)
            val textX = (canvas.width - textWidth) / 2F
            val textY = 20F + logo.height + 10F
            canvas.save()
            canvas.translate(textX, textY)
            textLayout.draw(canvas)
            canvas.restore()
            if (disposable.isActive.not()) {
                observer.onSuccess(finalImage)
            }
            // clear bitmaps
            Glide.with(context.applicationContext).clear(logoTarget)
        } catch (ex: Exception) {
            if (disposable.isActive.not()) {
                observer.onError(ex)
            }
        }
    }

    private fun buildTextLayout(paint: TextPaint, width: Int): StaticLayout =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false)
        }
}
