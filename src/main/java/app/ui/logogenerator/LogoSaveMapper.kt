/*
 * Turns a rendered logo bitmap into an upload: encodes it as PNG, sends it through
 * LogoUploadMapper, then stores the returned logo URL.
 */
package app.ui.logogenerator

import android.content.Context
import android.graphics.Bitmap
import com.ixneto.logoGenerator.LogoImage
import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.Single

internal class LogoSaveMapper(
        private val image: LogoImage,
        private val viewModel: LogoGeneratorViewModel,
        context: Context
) : io.reactivex.functions.Function<Bitmap, Single<StoreLogo>> {

    override fun apply(bitmap: Bitmap): Single<StoreLogo> {
        val repository: LogoRepository = viewModel.logoGeneratorRepository

        // The encoding runs inside fromCallable, so it happens on subscription rather than in
        // apply. A null name becomes "Business Name" and a null store id becomes 0.
        return Single.fromCallable(BitmapPngCallable(bitmap))
                .flatMap(LogoUploadMapper(repository, image.name ?: "Business Name",
                        viewModel.userRepository.getStoreId() ?: 0L, image.fontId, image.id))
                .doOnSuccess(LogoUrlSaver(repository))
    }
}
