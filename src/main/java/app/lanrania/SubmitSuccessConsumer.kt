/*
 * Submit success path: hides the loader and posts true to isDone, which opens the success screen;
 * the response value itself is ignored.
 */
package app.lanrania

import io.reactivex.functions.Consumer

class SubmitSuccessConsumer<T> internal constructor(private val viewModel: LanraNiaViewModel) :
    Consumer<T> {
    override fun accept(t: T) {
        viewModel.isLoading.postValue(false)
        viewModel.isDone.postValue(true)
    }
}
