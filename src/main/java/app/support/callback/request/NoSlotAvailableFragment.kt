/*
 * Shows the page for when no call-back slot can be booked, using the shared ValueFormatter view
 * model. Its one button opens a support email.
 */
package app.support.callback.request

import android.view.View
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.openSupportEmail
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton

class NoSlotAvailableFragment : BaseViewModelFragment<ValueFormatter>() {

	override fun getLayoutId(): Int = R.layout.fragment_call_back_no_slot_available

	override fun injectDependencies(fragmentComponent: ModuleMarker) {
		viewModel = (fragmentComponent as ViewModelFactoryComponent)
				.provideOptionsViewModel()
	}

	override fun initViews(view: View) {
		requireView().findViewById<CustomFontButton>(R.id.buttonEmailSupport).setOnClickListener {
			// Does nothing once the fragment is detached, since context is then null.
			context?.let { openSupportEmail(it) }
		}
	}

	override fun trackScreen() {
	}

	override fun onCleanup() {
	}
}
