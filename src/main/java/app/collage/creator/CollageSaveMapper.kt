/*
 * Turns a created collage into a deferred copy job. ImageFileCopier copies the view model's
 * constituent images, read when apply runs, into directory under the collage id. The copy runs
 * only when the returned Single is subscribed.
 */
package app.collage.creator

import app.catalog.data.ImageFileCopier
import com.ixneto.collagecreator.Collage
import io.reactivex.Single
import io.reactivex.functions.Function

class CollageSaveMapper(private val viewModel: CollageImagesViewModel, private val directory: String) : Function<Collage, Single<List<String>>> {
    override fun apply(t1: Collage): Single<List<String>> {
        val images = viewModel.getConstituentImages()
        return Single.fromCallable(ImageFileCopier(directory, t1.collageId.toString(), images))
    }

}
