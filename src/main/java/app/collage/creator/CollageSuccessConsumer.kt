/*
 * Publishes a created collage as a SUCCESS resource on collageLive, and postValue lets this run
 * from a background Rx thread.
 */
package app.collage.creator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.ixneto.collagecreator.Collage
import io.reactivex.functions.Consumer

class CollageSuccessConsumer(private val viewModel: CollageImagesViewModel) : Consumer<Collage> {
    override fun accept(t: Collage) {
        viewModel.collageLive.postValue(
            Resource(Status.SUCCESS, t)
        )
    }
}
