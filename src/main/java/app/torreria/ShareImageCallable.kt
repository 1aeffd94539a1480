/*
 * Finishes a share image off the calling thread. It draws the store logo near the bottom left of
 * the given image and a 74x74 QR code of the store URL at the bottom right, then returns the drawn
 * bitmap. TorreRiaShareViewModel runs it through Single.fromCallable on the computation scheduler.
 */
package app.torreria

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import app.util.AppUtils
import com.google.zxing.WriterException
import java.util.concurrent.Callable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class ShareImageCallable(
        private val logo: Bitmap,
        private val context: Context,
        private val image: Bitmap,
        private val withFooter: Boolean
) : Callable<Bitmap> {

    override fun call(): Bitmap {
        val url = AppUtils.getStoreUrl(context);
        val bmpShareImage = Bitmap.createBitmap(image);
        val canvas = Canvas(bmpShareImage);
        // Store logo at the bottom left
        canvas.drawBitmap(logo, 10f, (if (withFooter) image.height.toFloat() - 24 else image.height.toFloat() - 34) - 34, null);
        // QR code of the store URL, drawn at the bottom right
        val bmpQrCode = Bitmap.createBitmap(74, 74, Bitmap.Config.ARGB_8888);

        try {
            val qrCodeWriter = QRCodeWriter();
            val bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, 74, 74, null)
            // bitMatrix.get(i, j) takes x then y, the same order as setPixel, so each matrix cell
            // maps to one pixel.
            for (i in 0 until 74) {
                for (j in 0 until 74) {
                    bmpQrCode.setPixel(i, j, if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE)
                }
            }
        } catch (e: WriterException) {
            // If encoding fails, the QR bitmap is left unfilled but is still drawn below.
            e.printStackTrace();
            val message = "QR_CODE_GENERATION_ERROR \n${Unit}"
            FirebaseCrashlytics.getInstance().log(message)
            Log.d("QR_CODE_GENERATION", message);
        }
        // With the 500x582 image from buildShareImage, the QR code lands at x 416, y 504, leaving
        // 10 px on the right and 4 px at the bottom.
        canvas.drawBitmap(bmpQrCode, image.width - 74 - 10f, image.height - 74 - 4f, null);
        return bmpShareImage;
    }

}
