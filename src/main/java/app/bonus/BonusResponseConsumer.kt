/*
 * Handles a successful bonus targets fetch: clears the view model's loading flag, then posts the
 * response into dataLiveData.
 */
package app.bonus

import com.melvevia.client.remote.response.bonus.BonusTargetsResponse
import io.reactivex.functions.Consumer

internal class BonusResponseConsumer(private val viewModel: BonusViewModel) : Consumer<BonusTargetsResponse> {
    override fun accept(response: BonusTargetsResponse) {
        viewModel.loadingLiveData.value = false

        viewModel.dataLiveData.postValue(response)
    }
}
