/*
 * Shows the failed-call page inside SupportCallBackActivity, using the ValueFormatter view model
 * from the DI component. It hides the activity's toolbar, and its try-again button only navigates
 * back.
 */
package app.support.callback.request

import android.view.View
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R
import com.o1.shop.ui.supportCallBack.SupportCallBackActivity
import com.o1.shop.ui.view.CustomFontButton

class CallFailedFragment : BaseViewModelFragment<ValueFormatter>() {

	override fun getLayoutId(): Int = R.layout.fragment_submit_call_failed

	override fun injectDependencies(fragmentComponent: ModuleMarker) {
		// The cast throws ClassCastException if the component is not a ViewModelFactoryComponent.
		viewModel = (fragmentComponent as ViewModelFactoryComponent)
				.provideOptionsViewModel()
	}

	override fun initViews(view: View) {
		(activity as SupportCallBackActivity).setToolBarHidden(true)

		requireView().findViewById<CustomFontButton>(R.id.btn_try_again)
				.setOnClickListener { navigateBack() }
	}

	override fun trackScreen() {
	}

	override fun onCleanup() {
	}
}
