/*
 * Forwards each error from the categories options request to CategoriesViewModel.handleError.
 */
package categories.option

import io.reactivex.functions.Consumer as d

class CategoriesErrorConsumer(private val viewModel: CategoriesViewModel) : d<Throwable?>{

    override fun accept(it: Throwable?) {
        viewModel.handleError(it)
    }
}
