/*
 * Draws a 1050 by 600 white card as a Single bitmap: the logo scaled into the top right, the phone
 * number at the bottom left, the bold business name above it and a thin colored bar above the
 * name. Drawing runs synchronously in subscribeActual after the observer gets a RenderDisposable,
 * in this order because the name is placed from the phone's baseline and the bar from the name's
 * top. The bitmap or a caught exception is delivered only if not yet disposed.
 */
package app.logo.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.o1.dash101.R
import io.reactivex.Single as v
import io.reactivex.SingleObserver as x
import kotlin.math.ceil

class LogoCardRenderer(
    context: Context,
    private val logo: Bitmap,
    private val businessName: String,
    private val businessPhoneNumber: String,
    private val backgroundColor: Int
) : v<Bitmap>() {

    private val textColor: Int = ContextCompat.getColor(context, R.color.text_dark_grey)

    override fun subscribeActual(observer: x<in Bitmap>) {
        val disposable = RenderDisposable()
        observer.onSubscribe(disposable)

        try {
            val logoPadding = 24.0F
            val parentPadding = 24
            val width = 1050
            val height = 600
            val cardCornerRadius = 10
            val paint = TextPaint().apply {
                isAntiAlias = true
                color = textColor
                style = Paint.Style.FILL
                typeface = Typeface.SANS_SERIF
                textSize = 36F
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)

            // Draw logo
            val logoWidth = ceil(canvas.width * 0.35).toInt()
            // This divides by the logo width, so a zero-width bitmap throws ArithmeticException,
            // which is reported through onError.
            val logoHeight = logo.height * logoWidth / logo.width
            val logoSrcRect = Rect(0, 0, logo.width - 1, logo.height - 1)
            // With the 1050 wide canvas the logo gets ceil(367.5) = 368 pixels; a 500 by 400 logo
            // scales to 400 * 368 / 500 = 294 by integer division, landing in the rectangle from
            // (658, 24) to (1026, 318).
            val logoDstRect = Rect(canvas.width - parentPadding - logoWidth, parentPadding, canvas.width - parentPadding, parentPadding + logoHeight)
            canvas.drawBitmap(logo, logoSrcRect, logoDstRect, null)

            // Draw phone number
            val textBounds = Rect()
            paint.getTextBounds(businessPhoneNumber, 0, businessPhoneNumber.length, textBounds)
            val phoneX = logoPadding
            // drawText treats y as the baseline, so the number's bounds height is kept clear above
            // the bottom padding; bounds 26 tall put the baseline at 600 - 24 - 26 = 550.
            val phoneY = (canvas.height - parentPadding - textBounds.height()).toFloat()
            canvas.drawText(businessPhoneNumber, 0, businessPhoneNumber.length, phoneX, phoneY, paint)

            // Draw Business Name
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.textSize = 48F
            // The name may use the canvas width left of the logo, 1050 - 368 = 682 pixels.
            val maxTextWidth = canvas.width - logoWidth
            val textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(businessName, 0, businessName.length, paint, maxTextWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setMaxLines(3)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(
                    businessName,
                    0,
                    businessName.length,
                    paint,
                    maxTextWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    false,
                    null,
                    0
                )
            }
            val businessNameX = logoPadding
            // The layout is drawn from its top, so this leaves 48 pixels plus the layout height
            // above the phone baseline; a baseline of 550 and a 112 tall layout start the name at
            // 390.
            val businessNameY = phoneY - 24 - textLayout.height - 24
            canvas.save()
            canvas.translate(businessNameX, businessNameY)
            textLayout.draw(canvas)
            canvas.restore()

            // Draw Card
            val cardLeft = logoPadding
            // The bar runs from x 24 to (1050 - 24) * 0.3 = 307.8 and is 12 pixels tall, ending 24
            // pixels above the name; a name top of 390 gives y 354 to 366.
            val cardRight = (canvas.width - parentPadding) * 0.3
            val cardBottom = businessNameY - parentPadding
            val cardTop = businessNameY - parentPadding - 12
            val cardRect = RectF(cardLeft, cardTop, cardRight.toFloat(), cardBottom)
            val cardPaint = Paint().apply {
                style = Paint.Style.FILL_AND_STROKE
                color = backgroundColor
            }
            canvas.drawRoundRect(cardRect, cardCornerRadius.toFloat(), cardCornerRadius.toFloat(), cardPaint)

            if (disposable.isActive.not()) {
                observer.onSuccess(bitmap)
            }
        } catch (ex: Exception) {
            if (disposable.isActive.not()) {
                observer.onError(ex)
            }
        }
    }
}
