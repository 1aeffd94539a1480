/*
 * Shows a store's bonus earnings tracking list. injectDependencies builds the view model, layout
 * manager and adapter, and initViews uses all three: it sets up the navigation bar, starts the
 * fetch and attaches the recycler view. The fetch runs on the IO scheduler, and its consumers push
 * results into the view model. observeViewModel watches the loading and results LiveData to toggle
 * the progress bar and to switch between the empty panel and the list. Screen inputs live in the
 * fragment arguments written by newInstance.
 */
package app.bonus

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.data.OrderRepository
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.bold
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomRecyclerView
import com.o1.shop.ui.view.CustomTextView

class TrackBonusEarningsFragment()
  : BaseViewModelFragment<BonusEarningsListViewModel>() {

  lateinit var trackBonusEarningsAdapter: BonusAdapter
  lateinit var linearLayoutManager: LinearLayoutManager


  override fun injectDependencies(fragmentComponent: ModuleMarker) {
    val injector = fragmentComponent as ViewModelFactoryComponent

    val fragmentModule = injector.fragmentModule

    val schedulerProvider = injector.appComponent.schedulerProvider()
    val compositeDisposable = injector.appComponent.compositeDisposable()
    val networkHelper = injector.appComponent.networkHelper()
    val trackBonusRepository = OrderRepository(injector.appComponent.networkService())
    val userRepository = injector.appComponent.userRepository()

    // The factory lambda runs only when the provider has no BonusEarningsListViewModel yet for
    // fragmentModule.fragment; otherwise the existing instance is returned with its state.
    viewModel = ViewModelProvider(fragmentModule.fragment,
        ViewModelFactory(BonusEarningsListViewModel::class) {
          BonusEarningsListViewModel(schedulerProvider,
              compositeDisposable,
              networkHelper,
              trackBonusRepository, userRepository)
        }).get(BonusEarningsListViewModel::class.java)

    injector.provideBonusViewModel()
    linearLayoutManager = fragmentModule.createFragmentLayoutManager()
    // Starts with an empty list; observeViewModel fills it through updateList once results arrive.
    trackBonusEarningsAdapter = BonusAdapter(fragmentModule.fragment.lifecycle, ArrayList())
  }

  override fun trackScreen() {
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // A null loading value is ignored, leaving the progress bar as it was.
    viewModel.loading.observe(this, Observer { loading ->
      loading?.let {
        val loadingProgressBar : ProgressBar = requireView().findViewById(R.id.loadingProgress)
        loadingProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
      }
    })
    viewModel.results
      .observe(this, Observer { resource ->
        resource?.let {
          // An empty result list hides the list container and shows the no-bonus panel instead.
          if (resource.data!!.isEmpty()) {
            requireView().findViewById<View>(R.id.no_bonus_tracking_available).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.fragment_bonus_track_available).visibility = View.GONE
            // Message choice: a new user gets WEEKLY_BONUS_heyThere, a user who is neither new nor
            // returning gets WEEKLY_BONUS_keepGoing, and a returning user who is not new gets no
            // message.
            var text = ""
            if (mNewUser) {
              text = getString(R.string.WEEKLY_BONUS_heyThere)
            } else {
              if (!isReturningUser) {
                text = getString(R.string.WEEKLY_BONUS_keepGoing)
              }
            }
            requireView().findViewById<CustomTextView>(R.id.no_bonus_text).text = text

          }else{
            requireView().findViewById<ConstraintLayout>(R.id.fragment_bonus_track_available).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.no_bonus_tracking_available).visibility = View.GONE
            // A non-empty list replaces the adapter's contents and reveals the list container.
            trackBonusEarningsAdapter.updateList(resource.data!!)
          }
        }
      })
  }

  override fun initViews(view: View) {

    val navigationBar = requireView().findViewById<View>(R.id.navigationBar)!!
    navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(BackArrowClickListener(navigationBar, this))

    navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
    navigationBar.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
    navigationBar.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
    navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE

    val singleTitle = navigationBar.findViewById<TextView>(R.id.singleTitle)
    singleTitle.text = getString(R.string.title_track_bonus_earnings)
    singleTitle.text.bold()
    navigationBar.setBackgroundColor(ContextCompat.getColor(navigationBar.context,R.color.white))

    // Set before subscribing, so the loading observer shows the progress bar while the request is
    // in flight.
    viewModel.loading.value = true
    // The request is keyed by the store id as a string. subscribeOn moves the work to the IO
    // scheduler, and observeOn delivers results and errors on the main thread. The subscription is
    // kept in the view model's compositeDisposable.
    viewModel.compositeDisposable.add(viewModel.bonusRepository
        .getBonusTrackingDetails(viewModel.userRepository.getStoreId().toString())
        .observeOn(viewModel.schedulerProvider.getMainScheduler())
        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
        .subscribe(EarningsListConsumer(viewModel, mBonusLevel, levelMap), ErrorConsumer(viewModel)))


    val recyclerView : CustomRecyclerView = requireView().findViewById(R.id.bonus_track_earnings_recyclerview)
    recyclerView.layoutManager = linearLayoutManager
    recyclerView.adapter = trackBonusEarningsAdapter

    // Falls back to 0 px spacing when the fragment has no context.
    val spacing = context?.resources?.getDimensionPixelOffset(R.dimen.dimension_8dp) ?: 0
    recyclerView?.addItemDecoration(SpacingItemDecoration(spacing))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_bonus_track_earnings
  }

  inner class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)
      // Every row, the first included, gets only a top offset. With a spacing of 8 px, each item
      // sits 8 px below the one above it or below the top of the list.
      outRect.set(0, spacing, 0, 0)
    }
  }

  /**
   * These values come from the fragment's arguments, set by newInstance, so a fragment that the
   * system re-creates after process death still has them.
   */
  val mBonusLevel: String get() = requireArguments().getString("BONUS_LEVEL") ?: ""
  /**
   * A missing key reads as false, since Bundle.getBoolean defaults to false.
   */
  val isReturningUser: Boolean get() = requireArguments().getBoolean("RETURNING_USER")
  val mNewUser: Boolean get() = requireArguments().getBoolean("NEW_USER")
  /**
   * Null when newInstance was given a null map. requireArguments throws if the fragment was
   * created without arguments.
   */
  @Suppress("UNCHECKED_CAST")
  val levelMap: HashMap<Double, String>? get() = requireArguments().getSerializable("BONUS_LEVEL_MAP") as HashMap<Double, String>?

  companion object {
    // The keys written here must match the ones read by the getters above.
    fun newInstance(bonusLevel: String, bonusLevelMap: HashMap<Double, String>?, returningUser: Boolean, newUser: Boolean): TrackBonusEarningsFragment {
      return TrackBonusEarningsFragment().apply {
        arguments = Bundle().apply {
          putString("BONUS_LEVEL", bonusLevel)
          putSerializable("BONUS_LEVEL_MAP", bonusLevelMap)
          putBoolean("RETURNING_USER", returningUser)
          putBoolean("NEW_USER", newUser)
        }
      }
    }
  }
}
