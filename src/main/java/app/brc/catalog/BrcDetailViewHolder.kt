package app.brc.catalog

import android.app.Activity
import app.di.ScopeMarker
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ScreenComponent
import app.di.ViewHolderComponent
import app.ui.base.BaseViewHolder
import app.util.DateAndTimeUtils
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.BrcDetailModel
import com.ixneto.buildregularcustomer.BrcCatalogModel

/**
 * Shows either the catalog banner image or the buyer information with the buyer's catalogs at the
 * top of BRC, depending on the view type.
 * In the buyer information item, clicking View All Products saves the buyer through the user
 * repository and navigates to the feed. Share and item clicks on the child catalogs are passed on
 * with the buyer details through [onShareClick] and [onItemClick].
 */

class BrcDetailViewHolder(
    @LayoutRes layoutId: Int,
    parent: ViewGroup,
    private val viewType: Int
) : BaseViewHolder<Any, BrcViewModel>(layoutId, parent) {

    /**
     * Created fresh in injectComponent with an empty list; bindView registers its click listeners,
     * so it must be injected before binding.
     */
    lateinit var childAdapter: BrcCatalogAdapter

    override fun injectComponent(component: ScopeMarker) {
        val screenComponent = (component as ScreenComponent)
        viewModel = BrcViewModel(screenComponent.parentComponent.schedulerProvider(),
                screenComponent.parentComponent.compositeDisposable(),
                screenComponent.parentComponent.userRepository(),
                screenComponent.parentComponent.networkHelper())
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()

        val adapterLifecycleRegistry = screenComponent.module.viewHolder.lifecycleRegistry
        childAdapter = BrcCatalogAdapter(adapterLifecycleRegistry, ArrayList<Any>())
    }

    override fun bindView(view: View) {
        // Captured by the click lambdas below, which read whatever the latest buyer item assigned;
        // before any buyer data arrives they pass empty strings and zero ids.
        var buyerName = ""
        var buyerPhone = ""
        var recoSetId = 0L
        var userId = 0L

        // The cast depends on viewType: 0 expects the banner URL as a String, 2 a BrcDetailModel.
        // Any other type shows nothing, and a mismatched payload throws ClassCastException.
        viewModel.dataLiveData.observe(this, Observer {
            when (viewType) {
                0 -> (it as String).let {
                    itemView.findViewById<CustomTextView>(R.id.ctv_title_brc).visibility = View.VISIBLE
                    Glide.with(itemView.context)
                            .load(it)
                            .placeholder(R.drawable.image_placeholder)
                            .into(itemView.findViewById<CustomAppCompatImageView>(R.id.banner_image))
                }
                2 -> (it as BrcDetailModel).let {
                    itemView.findViewById<CustomTextView>(R.id.ctv_buyer_name).text = it.buyerName
                    // A null last order date shows the literal "Try Again" in place of a date; a
                    // present date is reformatted, e.g. 2021-03-05 becomes 05 Mar 2021.
                    val lastOrderDate =  if(it.lastOrderDate != null){
                        DateAndTimeUtils.convertDate(it.lastOrderDate,"yyyy-MM-dd","dd MMM yyyy")
                    } else {
                        "Try Again"
                    }
                    itemView.findViewById<CustomTextView>(R.id.ctv_order_date).text =
                            itemView.context.getString(R.string.brc_last_order_date, lastOrderDate)
                    // Nulls become "" or 0L so saveBrcUser and the share callback always receive
                    // non-null values.
                    buyerName = it.buyerName ?: ""
                    buyerPhone = it.buyerPhone ?: ""
                    recoSetId = it.buyerRecoSetId ?: 0L
                    userId = it.buyerUserId ?: 0L

                    val suborderRecycler = view.findViewById<RecyclerView>(R.id
                            .recycler_view_rto_suborders)
                    suborderRecycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                    suborderRecycler.adapter = childAdapter

                    /* whether any product card has been shared by BRC */
                    var isShared = false
                    // Stops at the first shared catalog; an empty list leaves isShared false, and
                    // a null shared flag counts as shared, as the catalog card shows it.
                    for (catalog in it.catalogues) {
                        if (catalog.shared != false) {
                            isShared = true
                            break
                        }
                    }
                    if(isShared)
                    {
                        /* if any product is shared then background color is white */
                        itemView.findViewById<ConstraintLayout>(R.id.layout_main_brc).
                                setBackgroundColor(ContextCompat.getColor(view.context,R.color.white))
                    }
                    else{
                        /* no product is shared then background color is white shaded */
                        itemView.findViewById<ConstraintLayout>(R.id.layout_main_brc).
                                setBackgroundColor(ContextCompat.getColor(view.context,R.color.white_shade_6))
                    }

                    // Clear before adding so a rebind replaces the catalogs rather than appending
                    // duplicates.
                    childAdapter.clearItems()
                    childAdapter.addItems(it.catalogues)

                    // Saving the buyer comes before posting navigateToFeed so the feed screen
                    // opens after the user is stored.
                    itemView.findViewById<CustomTextView>(R.id.ctv_view_all_product)
                            .setOnClickListener {
                                (viewModel as BrcViewModel).userRepository
                                        .saveBrcUser(buyerName,true,
                                                buyerPhone,recoSetId,userId)
                                (viewModel as BrcViewModel).navigateToFeed.postValue(true)
                            }
                }
            }
        })

        // Any true value opens the feed and finishes the host, so the context must be an Activity
        // or the cast throws.
        viewModel.navigateToFeed.observe(this, Observer { navigateToFeed ->
            if (navigateToFeed) {
                itemView.context.startActivity(MainFeedActivity.Intents.createFeedIntent(itemView.context))
                (itemView.context as Activity).finish()
            }
        })

        // Share callbacks carry the buyer fields captured above plus the tapped catalog position.
        childAdapter.onShareClick = { position, farmingCustomerDetail ->
            onShareClick?.invoke(buyerName, buyerPhone,
                    recoSetId, userId, position, farmingCustomerDetail)
        }

        childAdapter.onItemClick = { position, farmingCustomerDetail -> onItemClick?.invoke(buyerName, position, farmingCustomerDetail) }
    }

    var onShareClick: ((String, String, Long, Long, Int, BrcCatalogModel) -> Unit)? = null
    var onItemClick: ((String, Int, BrcCatalogModel) -> Unit)? = null

}
