/*
 * Uploads a rendered collage bitmap together with the names of the images it was made from, and
 * returns the server's Collage as a Single.
 */
package app.collage.creator

import android.graphics.Bitmap
import app.util.BitmapFileUtils
import com.google.gson.Gson
import com.ixneto.collagecreator.Collage
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CollageUploadMapper(private val viewModel: CollageImagesViewModel) : Function<Bitmap, Single<Collage>> {
    override fun apply(t1: Bitmap): Single<Collage> {
        val imageNames = viewModel.getConstituentImages().map {
            it.name
        }
        // Needs a stored user id; if there is none, this throws before any request is built.
        val userId = viewModel.userRepository.getUserId()!!
        val collageBytes = BitmapFileUtils.compressToBytes(t1, Bitmap.CompressFormat.JPEG)
        val multiPartCollage = MultipartBody.Part.createFormData("collage", null,
            RequestBody.create(MediaType.parse("image/jpg"), collageBytes))
        // The names are sent as a JSON array in constituent order, for example ["a.jpg","b.jpg"].
        val multiPartImageNames = MultipartBody.Part.createFormData("imageNames", null,
            RequestBody.create(MediaType.parse("application/json"), Gson().toJson(imageNames)))
        return viewModel.collageRepository.networkService.uploadCollage(userId, multiPartCollage, multiPartImageNames)
    }
}
