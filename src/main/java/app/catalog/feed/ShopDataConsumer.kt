package app.catalog.feed

import io.reactivex.functions.Consumer

class ShopDataConsumer(private val viewModel: CatalogShareViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        // A wrong type throws here before anything is posted.
        t as g.g.d.n
        viewModel.shopData.postValue(t)
    }

}
