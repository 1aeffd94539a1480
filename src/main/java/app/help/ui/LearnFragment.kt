/*
 * Shows the Learn tab as a list of up to five section cards whose presence and order come from
 * server data. initViews attaches the adapter and starts a request for learn data in the saved
 * help language. The result goes to LearnItemSuccessConsumer and errors go to HelpErrorConsumer,
 * both built with the view model. observeViewModel turns learnLiveData into an ordered list of
 * section names for the adapter, and loadingState drives the progress bar. When the adapter
 * reports an action, the parent HelpFragment's pager switches to its second page.
 */
package app.help.ui

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.bundle.UiUtils
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AppPreferences
import com.o1.dash101.R
import java.util.Locale

class LearnFragment : BaseViewModelFragment<HelpContentViewModel>(), LearnAdapter.ActionListener {

    private lateinit var learnMainAdapter: LearnAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val tabComponent = (fragmentComponent as ViewModelFactoryComponent)
        viewModel = tabComponent.provideHelpViewModel()
        val fragmentModule = tabComponent.fragmentModule
        // The adapter and layout manager are lateinit and created here, so injectDependencies must
        // run before initViews, or it throws UninitializedPropertyAccessException.
        learnMainAdapter = LearnAdapter(fragmentModule.fragment.lifecycle, UiUtils.newListForLifecycle(fragmentModule.fragment.lifecycle, "fragment.lifecycle"))
        linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value is ignored and leaves the progress bar's visibility as it was.
        viewModel.loadingState.observe(this, { isLoading ->
            if (isLoading != null) {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
        })

        // A null resource or null data is ignored, so the adapter keeps its previous items.
        viewModel.learnLiveData.observe(this, { learnDataResource ->
            if (learnDataResource != null) {
                val learnData = learnDataResource.data
                if (learnData != null) {
                    // Each visible card takes the slot of its 1-based position; empty slots are dropped below.
                    val orderData = arrayListOf<String>("","","","","")
                    val videoCard = learnData.videoCard
                    if(videoCard != null) {
                        // Visibility is compared as the exact string "true". Any other value,
                        // including "True" or null, leaves the card out.
                        if(videoCard.visibility == "true") {
                            // A position of "3" fills index 2, and a null position falls back to
                            // slot 1. A non-numeric position throws NumberFormatException, and a
                            // number outside 1..5 throws IndexOutOfBoundsException. When two cards
                            // share a position, the later check overwrites the earlier one, so
                            // Modules beats Banner beats Faqs beats Images beats Videos.
                            orderData[(videoCard.position?.toInt() ?: 1) - 1] = "Videos"
                        }
                    }
                    val imageCard = learnData.imageCard
                    if(imageCard != null){
                        if(imageCard.visibility == "true"){
                            orderData[(imageCard.position?.toInt() ?: 1) - 1] = "Images"
                        }
                    }
                    val faqCard = learnData.faqCard
                    if(faqCard != null){
                        if(faqCard.visibility == "true"){
                            orderData[(faqCard.position?.toInt() ?: 1) - 1] = "Faqs"
                        }
                    }
                    val bannerCard = learnData.bannerCard
                    if(bannerCard != null){
                        if(bannerCard.visibility == "true"){
                            orderData[(bannerCard.position?.toInt() ?: 1) - 1] = "Banner"
                        }
                    }
                    val moduleCard = learnData.moduleCard
                    if(moduleCard != null){
                        if(moduleCard.visibility == "true"){
                            orderData[(moduleCard.position?.toInt() ?: 1) - 1] = "Modules"
                        }
                    }

                    // mItem is assigned before updateItems, so the full learn data is in place
                    // when the new list is passed.
                    learnMainAdapter.mItem = learnData
                    val filterData = java.util.ArrayList<String>()
                    // For example, videos at position 2 and FAQs at 4 with the rest hidden give
                    // ["", "Videos", "", "Faqs", ""]. That filters down to ["Videos", "Faqs"].
                    for (i in orderData.indices) {
                        if (orderData[i] != "") {
                            filterData.add(orderData[i])

                        }
                    }

                    learnMainAdapter.updateItems(filterData)
                }
            }
        })
    }

    override fun initViews(parent: View) {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = learnMainAdapter
        learnMainAdapter.listener = this
        // A missing preference falls back to an empty string, which is lowercased and handed to
        // resolveLanguage like any stored value.
        val helpLanguage = AppPreferences.getInstance(requireActivity()).sharedPreferences.getString("helpLanguageSelected", "")!!.lowercase(Locale.getDefault())
        // The spinner is switched on before the request starts. postValue queues the update rather
        // than setting it immediately.
        viewModel.loadingState.postValue(true)
        // Adding the subscription to the view model's compositeDisposable lets it be disposed
        // along with the view model's other subscriptions. A null user id is sent as 0.
        viewModel.compositeDisposable.add(
            viewModel.helpRepository
                .networkService
                .getLearnData(viewModel.userRepository.getUserId() ?: 0, viewModel.resolveLanguage(helpLanguage))
                .subscribeOn(viewModel.schedulerProvider.io())
                .subscribe(LearnItemSuccessConsumer(viewModel), HelpErrorConsumer(viewModel)))
    }

    override fun onCleanup() {}

    override fun trackScreen() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_learn
    }

    /**
     * The cast throws if the parent fragment is not a HelpFragment. Index 1 selects the pager's
     * second page.
     */
    override fun onAction() {
        (parentFragment as HelpFragment).requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1)
    }
}
