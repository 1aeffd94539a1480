/*
 * RxJava success consumer for the exit-intent info request. It casts the result to
 * GalnoVexResponse and posts it as SUCCESS.
 */
package galnovex.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.galnoVex.GalnoVexResponse
import io.reactivex.functions.Consumer as d

class GalnoVexSuccessConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val galnoVexResponse = t as GalnoVexResponse
        viewModel.exitIntentLiveData.postValue(Resource(ResourceStatus.SUCCESS, galnoVexResponse))
    }
}
