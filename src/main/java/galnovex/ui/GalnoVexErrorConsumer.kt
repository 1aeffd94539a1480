/*
 * RxJava error consumer for the exit-intent info request. It posts ERROR with no data to
 * exitIntentLiveData, then passes the Throwable to handleError.
 */
package galnovex.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer as d

class GalnoVexErrorConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.exitIntentLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
