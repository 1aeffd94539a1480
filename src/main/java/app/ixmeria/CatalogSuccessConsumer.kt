/*
 * Forwards a Boolean answer, paired with the catalog it concerns, to the view model's
 * marginModalLiveData.
 */
package app.ixmeria

import com.ixneto.catalogs.Catalog

import io.reactivex.functions.Consumer

class CatalogSuccessConsumer<T>(  val viewModel: JoinedFbGroupViewModel,  val catalog: Catalog) : Consumer<Boolean?> {
    override fun accept(t: Boolean?) {
        viewModel.marginModalLiveData.postValue(Pair(t,catalog))

    }
}
