/*
 * The view model for one tile, built in CategoryViewHolder.injectComponent. Its initialize only
 * writes a debug log line, so its data handling all comes from ListItemViewModel.
 */
package app.catalog.feed4

import android.util.Log
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.catalogs.IxbeTixSubCategory
import io.reactivex.disposables.CompositeDisposable

class LoggingCategoryViewModel(schedulerProvider: SchedulerProvider,
							   compositeDisposable: CompositeDisposable,

								networkHelper: NetworkErrorMapper)
	: ListItemViewModel<IxbeTixSubCategory>(schedulerProvider,compositeDisposable,  networkHelper) {
	override fun initialize() {
		Log.d("sdf","sdf")
	}

}
