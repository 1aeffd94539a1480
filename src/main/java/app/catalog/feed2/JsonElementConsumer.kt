package app.catalog.feed2

import e4.a.c0.d
import g.g.d.n

class JsonElementConsumer<T>(val viewModel: CatalogProductViewModel) :
                d<T> {
            override fun accept(response: T) {
                // Posts the raw JSON share response, which may be null.
                viewModel.productLevelShareRaw.postValue((response) as n?)
            }
        }
