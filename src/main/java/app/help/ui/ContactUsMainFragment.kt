/*
 * Hosts the contact-us screen and swaps a ContactUsQuestionnaireFragment into its container on
 * request; its tracking, view setup and observing do nothing.
 */
package app.help.ui

import android.os.Bundle
import android.view.View
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R

class ContactUsMainFragment : BaseViewModelFragment<HelpContentViewModel>() {
    /**
     * Created on the first showContactFragment call and reused on later calls.
     */
    var contactFragment: ContactUsQuestionnaireFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us_main
    }

    override fun onCleanup() {
    }

    fun showContactFragment() {
        if (contactFragment == null) {
            val bundle = Bundle()
            contactFragment = ContactUsQuestionnaireFragment().apply { arguments = bundle }
        }
        // Uses the activity's fragment manager. When the fragment has no activity, the safe calls
        // skip the transaction.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.fragment_contact_container, contactFragment!!)
        }?.commit()
    }


    override fun trackScreen() {
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideHelpViewModel()
    }

    override fun initViews(view: View) {
    }

    override fun observeViewModel() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
