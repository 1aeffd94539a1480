package app.catalog.feed2

import e4.a.c0.d
import g.g.d.s

class JsonObjectConsumer<T>(val viewModel: CatalogProductViewModel) :
                d<T> {

            override fun accept(response: T) {
                // Posts the share response as a JSON object, which may be null.
                viewModel.productLevelShareResponse.postValue((response) as s?)
            }

        }
