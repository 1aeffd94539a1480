/*
 * Shows the success page with the toolbar hidden, then returns to the previous screen on its own
 * after a delay.
 */
package app.support.callback.request

import android.os.Handler
import android.view.View
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity

class SubmitSuccessFragment : BaseViewModelFragment<ValueFormatter>() {

	override fun getLayoutId(): Int = R.layout.fragment_submit_call_success

	override fun injectDependencies(fragmentComponent: ModuleMarker) {
		viewModel = (fragmentComponent as ViewModelFactoryComponent)
				.provideOptionsViewModel()
	}

	override fun initViews(view: View) {
		(activity as SupportCallBackActivity).setToolBarHidden(true)
		// The Handler uses the calling thread's looper, so navigateBack runs on that thread 4000
		// ms, that is 4 seconds, later.
		Handler().postDelayed({
			navigateBack()
		}, 4000)
	}

	override fun trackScreen() {
	}

	override fun onCleanup() {
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
