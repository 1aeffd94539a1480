/*
 * Renders the finished 1050x600 business-card bitmap from the background, the logo and the view
 * model's text. It clips the background to a rounded rectangle and draws the logo, the store name
 * and a divider. Next come phone and store-link rows with icons and a QR code for qrLink on the
 * right. When footerText is given, it adds a bottom strip with centred text. It runs synchronously
 * inside Single.fromCallable, which LogoTarget subscribes on the computation scheduler, and takes
 * every other input from the LogoTarget passed in.
 */
package app.businesscard.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.util.StyledTypefaceCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.o1.dash101.R
import java.util.concurrent.Callable

/**
 * The logo is passed separately because it is the bitmap Glide delivered to LogoTarget, not one of
 * its fields.
 */
class CardImageCallable<V>(private val request: LogoTarget, private val logo: Bitmap) : Callable<Bitmap> {
    override fun call(): Bitmap {
        val viewModel = request.viewModel
        val context = request.context
        val background = request.background
        val logo = logo

        val color = request.textColor
        val storeLink = request.storeLink
        val qrLink = request.qrLink
        val footerText = request.footerText

        val bitmap = Bitmap.createBitmap(1050, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)

        val paint = Paint()

        paint.isAntiAlias = true

        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Draws an opaque rounded rectangle with 32px corners as a mask; Paint's default colour is
        // opaque black, and only its alpha matters for the next step.
        canvas.drawRoundRect(rectF, 32f, 32f, paint)

        // SRC_IN keeps the background only where the mask was drawn, giving the card its rounded
        // corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(background, 0f, 0f, paint)

        // Drawn with a null paint so the logo is not masked; it sits at a 64px inset from the
        // top-left.
        canvas.drawBitmap(logo, 64f, 64f, null)

        // Any textColor other than "white", ignoring case, falls back to gunmetal.
        @ColorInt val textColor = ContextCompat.getColor(context, if (color.equals("white", true)) R.color.white else R.color.gunmetal)

        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = textColor
        textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD_ITALIC)

        textPaint.textSize = 38.4f
        val textBounds = Rect()
        val userName = viewModel.userName

        textPaint.getTextBounds(userName, 0, userName.length, textBounds)

        // Centres the name vertically against the 128px logo that starts at y 64, using integer
        // division: a 30px-high name gives 64 + (30 + 128) / 2 = 64 + 79 = 143 as the baseline.
        var top = 64f + (textBounds.height() + 128) / 2
        canvas.drawText(viewModel.userName, 230.4f, top, textPaint)

        top = 236.8f
        val paint2 = Paint()
        paint2.style = Paint.Style.FILL_AND_STROKE
        paint2.color = textColor
        // Divider bar 3.2px high, from y 236.8 to 240, spanning the card inside the 64px side
        // margins.
        canvas.drawRoundRect(RectF(64f, top, canvas.width.toFloat() - 64f, 240f), 4f, 4f, paint2)

        top = 278.4f
        val phoneIcon = AppCompatResources.getDrawable(context, R.drawable.ic_phone)
        // The !! throws if the drawable cannot be loaded; icons are rasterised at 51px because
        // 51.2f.toInt() truncates.
        canvas.drawBitmap(phoneIcon!!.toBitmap(51.2f.toInt(), 51.2f.toInt()), 64f, top, null)

        textPaint.textSize = 32f
        var labelTextBounds = Rect()
        val label = context.getString(R.string.phone)

        textPaint.getTextBounds(label, 0, label.length, labelTextBounds)
        // The baseline is one text height below the row top, so the label's top lines up with the
        // icon's top.
        canvas.drawText(label, 134.4f, top + labelTextBounds.height(), textPaint)


        textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)
        // top moves down by the label height, and the value is drawn a further 6.4px plus its own
        // height lower, so it sits under the label.
        top += labelTextBounds.height()
        labelTextBounds = Rect()
        val userPhone = viewModel.userPhone

        textPaint.getTextBounds(userPhone, 0, userPhone.length, labelTextBounds)
        canvas.drawText(viewModel.userPhone, 134.4f, top + 6.4f + labelTextBounds.height(), textPaint)

        // QR side is 198px after truncating 198.4.
        val size = 198.4f.toInt()
        val qrCode = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val writer = MultiFormatWriter()

        try {
            // encode throws WriterException for content it cannot encode; the catch leaves qrCode
            // fully transparent, and it is still drawn below.
            val bitMatrix = writer.encode(qrLink, BarcodeFormat.QR_CODE, size, size)

            for (i in 0 until size) {
                for (j in 0 until size) {
                    // bitMatrix is indexed (x, y) like setPixel, so dark modules become black
                    // pixels on a white background.
                    qrCode.setPixel(i, j, if (bitMatrix[i, j]) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: WriterException) {
            val error = "QR_CODE_GENERATION_ERROR \n${e.printStackTrace()}"
            FirebaseCrashlytics.getInstance().log(error)
            Log.d("QR_CODE_GENERATION", error)
        }

        // Right-aligned with a 64px margin and level with the phone row at y 278.4.
        canvas.drawBitmap(qrCode, canvas.width - 64f - 198.4f, 278.4f, null)

        // The store row starts 51.2px below the phone value's height, continuing from top rather
        // than from a fixed y.
        top = top + labelTextBounds.height() + 51.2f
        val storeIcon = AppCompatResources.getDrawable(context, R.drawable.ic_store)

        canvas.drawBitmap(storeIcon!!.toBitmap(51.2f.toInt(), 51.2f.toInt()), 64f, top, null)

        textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD_ITALIC)
        labelTextBounds = Rect()
        val storeLinkText = context.getString(R.string.store_link)
        textPaint.getTextBounds(storeLinkText, 0, storeLinkText.length, labelTextBounds)

        canvas.drawText(storeLinkText, 134.4f, top + labelTextBounds.height(), textPaint)

        textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.NORMAL)
        top += labelTextBounds.height()
        labelTextBounds = Rect()

        textPaint.getTextBounds(storeLink, 0, storeLink.length, labelTextBounds)
        canvas.drawText(storeLink, 134.4f, top + 6.4f + labelTextBounds.height(), textPaint)

        // The strip is drawn whenever footerText is non-null, so an empty string still gets an
        // empty strip.
        footerText?.let {
            val sharePromptBitmap = Bitmap.createBitmap(1050, 51.2f.toInt(), Bitmap.Config.ARGB_8888)
            // Fills a 1050x51 strip with the translucent colour that later replaces the shape
            // drawn on promptCanvas.
            Canvas(sharePromptBitmap).drawColor(ContextCompat.getColor(context, R.color.white_four_transparent))

            val promptBitmap = Bitmap.createBitmap(1050, 51.2f.toInt(), Bitmap.Config.ARGB_8888)
            val promptCanvas = Canvas(promptBitmap)

            val density = context.resources.displayMetrics.density

            val prompyPaint = Paint()
            val prompyRect = Rect(0, 0, 1050, 51.2f.toInt())
            val promptRectF = RectF(prompyRect)
            // The corner radius scales with screen density while the other card sizes are fixed
            // pixels; density 2 gives 64px.
            val roundPx = 32 * density

            prompyPaint.isAntiAlias = true
            promptCanvas.drawARGB(0, 0, 0, 0)
            prompyPaint.color = -12434878
            promptCanvas.drawRoundRect(promptRectF, roundPx, roundPx, prompyPaint)
            // Square off the top corners so only the bottom ones stay rounded
            promptCanvas.drawRect(0f, 0f, 1050 / 2f, (51.2f.toInt() / 2).toFloat(), prompyPaint)
            promptCanvas.drawRect(1050 / 2f, 0f, 1050f, (51.2f.toInt() / 2).toFloat(), prompyPaint)
            prompyPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // SRC_IN recolours the drawn shape with the strip's translucent fill while keeping the
            // shape's outline.
            promptCanvas.drawBitmap(sharePromptBitmap, 0f, 0f, prompyPaint)

            // Placed against the bottom edge, 51.2px up from the card height.
            canvas.drawBitmap(promptBitmap, 0f, canvas.height - 51.2f, null)

            textPaint.typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD_ITALIC)
            textPaint.textSize = 25.6f
            val promptTextBounds = Rect()

            textPaint.getTextBounds(it, 0, it.length, promptTextBounds)
            // Centres the text horizontally and centres its height in the 51.2px strip; 20px-high
            // text gives a baseline of 600 - (51.2 - 20) / 2 = 584.4.
            canvas.drawText(it, (canvas.width - promptTextBounds.width()) / 2f, canvas.height - (51.2f - promptTextBounds.height()) / 2f, textPaint)
        }

        return bitmap
    }
}
