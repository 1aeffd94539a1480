/*
 * Shows a searchable list of wholesalers under a custom navigation bar with wishlist, cart and
 * back buttons and a cart-count badge. injectComponent must run before initViews, because it
 * assigns the lateinit layout manager and adapter that initViews binds to recyclerView. Text typed
 * into searchInput is debounced and forwarded to searchWholesalerList. observeViewModel posts the
 * loading flag, sends the user id into publishProcessor and replaces the adapter's rows whenever
 * wholesalerListLiveData delivers data. The activity's own compositeDisposable holds the text
 * subscription and is disposed in onDestroy.
 */
package com.o1.shop.ui.wholesalerList

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.factory.StoreProvider
import app.factory.bold
import app.ui.base.BaseActivity
import app.search.SearchSuggestionType
import app.search.SearchType
import search.analytics.SearchAnalytics
import app.wholesaler.reselling.BackClickListener
import app.wholesaler.reselling.WholesalerListAdapter
import app.wholesaler.reselling.WholesalerListRepository
import app.wholesaler.reselling.WholesalerListViewModel
import app.util.AppUtils
import app.util.ViewModelFactory
import com.jakewharton.rxbinding2.widget.textChanges
import com.o1.dash101.R
import com.o1.shop.utils.common.CartCountListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_wholesaler_list.*
import unnamed.WholesalerCartClickListener
import java.util.concurrent.TimeUnit

class WholesalerListActivity : BaseActivity<WholesalerListViewModel>() {
    /**
     * Owned by this activity and disposed in onDestroy. It is separate from the
     * compositeDisposable taken from component.parent in injectComponent, which goes to the view
     * model's StoreProvider.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var wholesalerListAdapter: WholesalerListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val scheduler = component.parent.schedulerProvider()
        val apiService = component.parent.networkService()
        val wholesalerListRepository= WholesalerListRepository(apiService)
        val userRepository = component.parent.userRepository()
        val compositeDisposable = component.parent.compositeDisposable()
        val errorMapper = component.parent.networkHelper()
        val activity = activityModule.activity
        // Scoped to activityModule.activity, so an existing WholesalerListViewModel for that owner
        // is reused. The StoreProvider is used only to create a new one.
        this@WholesalerListActivity.viewModel = ViewModelProvider(
            activity,
            ViewModelFactory(
                WholesalerListViewModel::class,
                StoreProvider(
                    scheduler,
                    compositeDisposable,
                    errorMapper,
                    wholesalerListRepository,
                    userRepository
                )
            )
        ).get(WholesalerListViewModel::class.java)
        this@WholesalerListActivity.linearLayoutManager = ProviderFactories.createActivityLayoutManager(activityModule)
        // The adapter starts with an empty list, and rows arrive only through the
        // wholesalerListLiveData observer.
        this@WholesalerListActivity.wholesalerListAdapter = WholesalerListAdapter(activity.lifecycle, ArrayList())
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}

    override fun getLayoutRes(): Int = R.layout.activity_wholesaler_list

    override fun initViews(fragmentArgument: Bundle?) {
        val navigationBarView = findViewById<View>(R.id.navigationBar)

        // The wishlist and cart buttons share WholesalerCartClickListener and are told apart by
        // its first argument.
        navigationBarView.findViewById<ImageView>(R.id.wishListButton).setOnClickListener(WholesalerCartClickListener(0,navigationBarView,this))
        navigationBarView.findViewById<ImageView>(R.id.cartButton).setOnClickListener(
            WholesalerCartClickListener(1,navigationBarView,this)
        )
        // INVISIBLE rather than GONE keeps the search button's space in the bar.
        navigationBarView.findViewById<ImageView>(R.id.searchButton).visibility = View.INVISIBLE
        navigationBarView.findViewById<ImageView>(R.id.backArrow).setOnClickListener(
            BackClickListener(this)
        )
        navigationBarView.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBarView.findViewById<TextView>(R.id.singleTitle)
            .text = navigationBarView.context.getString(R.string.filter_by_wholesaler)
        val singleTitle: TextView = navigationBarView.findViewById(R.id.singleTitle)
        singleTitle.text.bold()

        navigationBarView.setBackgroundColor(ContextCompat.getColor(navigationBarView.context, R.color.white))

        // When the cart has items, the badge starts visible with the count; for example, 3 items
        // show "3". When the cart is empty, the badge starts hidden. A CartCountListener tied to
        // the activity lifecycle is created in both branches.
        if(AppUtils.getCartItems(this).size!=0){
           val  cartCountView = navigationBarView.findViewById<TextView>(R.id.tvCartCount)
            cartCountView.visibility = View.VISIBLE
            cartCountView.text = AppUtils.getCartItems(this).size.toString()
            CartCountListener(this.lifecycle, cartCountView,this)

        }else{
            val  cartCountView = navigationBarView.findViewById<TextView>(R.id.tvCartCount)
            cartCountView.visibility = View.GONE
            CartCountListener(this.lifecycle, cartCountView,this)
        }


        recyclerView.layoutManager = this.linearLayoutManager
        recyclerView.adapter = this.wholesalerListAdapter
        // The search key only logs an analytics event with the typed text and hides the keyboard,
        // returning true to consume the action. Other actions return false and get default
        // handling. The filtering itself comes from the text-change stream below.
        searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchAnalytics(this).trackSearchPerformed(
                    "WHOLESALER_LIST_SEARCH_SCREEN",SearchType.WHOLESALER_NAME,
                    v.text.toString(),
                    SearchSuggestionType.NA,
                    false,
                    "","No","","",0,false,"")
                AppUtils.hideKeyboardFromActivity(this)
                return@OnEditorActionListener true
            }
            false
        })

        // textChanges emits the current text on subscription and after each edit. debounce waits
        // for 200 ms with no change, so typing "abc" quickly leads to one search for "abc".
        // debounce delivers on RxJava's computation scheduler, so searchWholesalerList is called
        // off the main thread.
        compositeDisposable.add(searchInput.textChanges()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<CharSequence> {
                viewModel.searchWholesalerList(it.toString())

            }
            ))

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // postValue sets the value on a later main-thread pass, and LiveData hands the latest
        // value to an observer once it is active. Registering the observer below afterwards
        // therefore still shows the spinner.
        viewModel.loadingLiveData.postValue(true)
        viewModel.publishProcessor.onNext(viewModel.userRepository.getUserId())
        viewModel.loadingLiveData.observe(
            this,
            Observer { flag: Boolean? ->
                if (flag != null) {
                    loadingProgress!!.visibility = if (flag) View.VISIBLE else View.GONE
                }
            }
        )
        viewModel.wholesalerListLiveData.observe(
            this,
            Observer { result ->
                if (result != null) {
                    val data = result.data
                    // A null result or null data leaves the current rows in place. Otherwise the
                    // list is cleared and refilled, so each emission replaces the rows rather than
                    // appending to them.
                    if (data != null) {
                        wholesalerListAdapter.clearItems()
                        wholesalerListAdapter.addItems(data)
                    }
                }
            }
        )
    }

  override fun onDestroy() {
       super.onDestroy()
      // Ends the text-change subscription, so no search reaches the view model after the activity
      // is destroyed.
      compositeDisposable.dispose()
    }

}
