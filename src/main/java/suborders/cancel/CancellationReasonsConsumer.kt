/*
 * Publishes the received reason strings on reasonsLiveData, then clears the loading flag that
 * initialize set to true.
 */
package suborders.cancel

import io.reactivex.functions.Consumer

class CancellationReasonsConsumer<T : Any>(val viewModel: SuborderCancellationViewModel):Consumer<T>
{
    override fun accept(t: T) {

        val response = t as List<String>
        viewModel.reasonsLiveData.postValue(response)
        viewModel.loadingLiveData.postValue(false)
    }
}
