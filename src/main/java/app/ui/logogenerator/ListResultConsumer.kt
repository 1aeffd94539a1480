/*
 * Publishes a list of selectable logo images to the view model's selected-logos LiveData, wrapped
 * with Resource's one-argument constructor.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.functions.Consumer
import app.ui.decor.SelectableItem
import com.ixneto.logoGenerator.LogoImage

internal class ListResultConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<List<SelectableItem<LogoImage>>> {
    override fun accept(list: List<SelectableItem<LogoImage>>) {
        viewModel.selectedLogosLiveData.postValue(Resource(list))
    }
}
