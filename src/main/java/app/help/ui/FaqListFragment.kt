/*
 * Lists FAQ topics in a RecyclerView through FaqAdapter. The list comes from the "FAQ_LIST"
 * argument if present, otherwise from the view model's network fetch. The fetch uses the saved
 * help language. observeViewModel shows the progress bar while loading. When a fetched list
 * arrives it fills the adapter and may hand one topic to the shared selection listener. Items
 * passed through arguments never reach the listener.
 */
package app.help.ui

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AppPreferences
import com.o1.dash101.R
import com.ixneto.help.FaqListItem
import java.util.ArrayList
import java.util.Locale

class FaqListFragment : BaseViewModelFragment<HelpContentViewModel>() {

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var faqListAdapter: FaqAdapter

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).let {
            viewModel = it.provideHelpViewModel()
            // The layout manager and adapter are made at injection time, so initViews must run
            // after injectDependencies.
            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(it.fragmentModule)
            faqListAdapter = FaqAdapter(it.fragmentModule.fragment.lifecycle,
                    ArrayList())
        }
    }

    override fun trackScreen() {

    }

    override fun initViews(v: View) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = faqListAdapter
        // Items passed in arguments skip the fetch completely because of the early return.
        arguments?.let {
            if (it.containsKey("FAQ_LIST")) {
                val list = (it["FAQ_LIST"] as List<FaqListItem>)
                faqListAdapter.updateItems(list)
                return
            }
        }
        val appPreferences = AppPreferences.getInstance(activity!!)
        // With no saved language the default is an empty string, and it is still lowercased and
        // sent to getFaqList.
        val language = appPreferences.preferences.getString("helpLanguageSelected", "")
        viewModel.getFaqList(language!!.lowercase(Locale.getDefault()))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingState.observe(this, Observer {
            // A null loading value leaves the progress bar as it is.
            it?.let {
                if (it)
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                else
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        })
        viewModel.faqLiveData.observe(this, Observer {
            it?.let {
                (it.data as ArrayList<FaqListItem>?)?.let {
                    faqListAdapter.updateItems(it)
                    // The seventh topic is handed to the selection listener
                    if (it.size > 6) {
                        // A list of 7 topics selects index 6, its last item. A list of 6 or fewer
                        // selects nothing.
                        selectedItem = it[6]
                        faqSelectListener?.onItemSelected(selectedItem)
                    }
                }
            }
        })
    }

    private var selectedItem: FaqListItem? = null

    interface FaqSelectListener {
        fun onItemSelected(item: FaqListItem?)
    }

    override fun onCleanup() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_faq
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Kept in the companion object, so all instances share one listener. It gets selections
         * from whichever fragment loads data last.
         */
        var faqSelectListener: FaqSelectListener ? = null
    }
}
