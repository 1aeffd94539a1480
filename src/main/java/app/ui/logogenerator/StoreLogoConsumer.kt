/*
 * Stores the uploaded logo on the view model before posting it to the store-logo LiveData.
 * Observers that react to the post can therefore already read viewModel.storeLogo.
 */
package app.ui.logogenerator

import android.content.Context
import app.ui.decor.Resource
import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.functions.Consumer

internal class StoreLogoConsumer(private val viewModel: LogoGeneratorViewModel, context: Context) : Consumer<StoreLogo> {
    override fun accept(logo: StoreLogo) {
        viewModel.storeLogo = logo;
        viewModel.storeLogoLiveData.postValue(Resource(logo))
    }
}
