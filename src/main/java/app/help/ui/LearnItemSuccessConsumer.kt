/*
 * On a successful learn response, posts it as a SUCCESS resource to learnLiveData and then clears
 * the loading flag.
 */
package app.help.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.help.LearnItem
import io.reactivex.functions.Consumer

class LearnItemSuccessConsumer<T : LearnItem>(val viewModel: HelpContentViewModel) : Consumer<T> {
    override fun accept(response: T) {
        viewModel.learnLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loadingState.postValue(false)
    }
}
