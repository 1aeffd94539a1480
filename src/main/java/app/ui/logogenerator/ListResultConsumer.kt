package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.functions.Consumer
import java.util.ArrayList

internal class ListResultConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<ArrayList<Any>> {
    override fun accept(list: ArrayList<Any>) {
        // Publishes the finished list as a success resource for selectedLogosLiveData.
        viewModel.selectedLogosLiveData.postValue(Resource(list))
    }
}
