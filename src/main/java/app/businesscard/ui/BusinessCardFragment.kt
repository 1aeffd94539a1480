/*
 * Shows the store's business cards in a horizontal list that snaps to one card per swipe, driven
 * by three LiveData streams of BusinessCardViewModel. initViews builds the list and buttons and
 * calls fetchBusinessCards, and the cardsLiveData observer wraps the cards and scrolls to the
 * default one. The mark-as-default box calls updateDefaultCard, and its answer on
 * updateStatusLiveData keeps currentPosition in step. The share button calls generateCardImage,
 * whose bitmap goes to shareCard. PageIndicatorListener, StoreLogoUpdater and
 * CardTypeSelectedHandler get the fragment through PageHolder or CardTypeHolder.
 */
package app.businesscard.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.ui.decor.Resource
import app.util.AnalyticsErrorReporter
import app.util.AppConfig
import app.util.AppUtils
import app.util.ShareHelper
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.ixneto.businessCard.BusinessCard
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontCheckBox

/**
 * The store's business cards as a swipeable carousel: the card in view can be made the default and
 * shared as an image (drawn by BusinessCardViewModel.generateCardImage). The list holds a copy of
 * the last card before the first and of the first after the last, so swiping wraps around.
 */
class BusinessCardFragment : BaseViewModelFragment<BusinessCardViewModel>() {

    lateinit var businessCardsAdapter: BusinessCardAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * While this is null, the default box and the share button do nothing, and the share file name
     * and analytics event use id 0.
     */
    var selectedCard: BusinessCard? = null
    /** Position of the default card in the adapter, null when the store has none. */
    var currentPosition: Int? = null
    var storeLogo: String = ""
    var footerText: String? = null

    class PageHolder(val fragment: BusinessCardFragment)

    class CardTypeHolder(val fragment: BusinessCardFragment)

    override fun getLayoutId(): Int = R.layout.fragment_business_card

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideBusinessCardViewModel()
    }

    override fun initViews(view: View) {
        businessCardsAdapter = BusinessCardAdapter(lifecycle, ArrayList())
        businessCardsAdapter.storeLogoUrl = storeLogo
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val cardList = view.findViewById<RecyclerView>(R.id.business_card_list)
        cardList.layoutManager = layoutManager
        cardList.adapter = businessCardsAdapter
        // Snapping leaves one card fully in view whenever the list is idle, which is what the
        // scroll listener reads below.
        PagerSnapHelper().attachToRecyclerView(cardList)
        val pageIndicator = PageIndicatorListener(PageHolder(this))
        cardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled list is handled; drags and flings are ignored until they stop.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) return
                // The wrap-around copies jump to the real card they repeat.
                val count = businessCardsAdapter.itemCount
                // Example with cards A, B, C: the list is C, A, B, C, A (count 5). Settling on 0
                // jumps to 3, the real C; settling on 4 jumps to 1, the real A; positions 1 to 3
                // only update the indicator.
                when (position) {
                    0 -> {
                        recyclerView.scrollToPosition(count - 2)
                        pageIndicator.invoke(count - 2)
                    }
                    count - 1 -> {
                        recyclerView.scrollToPosition(1)
                        pageIndicator.invoke(1)
                    }
                    else -> pageIndicator.invoke(position)
                }
            }
        })
        view.findViewById<CustomFontCheckBox>(R.id.mark_as_default).setOnClickListener {
            val checked = (it as CustomFontCheckBox).isChecked
            // The box's new state is sent at once; a failed update is undone by the
            // updateStatusLiveData observer.
            selectedCard?.let { card -> viewModel.updateDefaultCard(card.id, checked) }
        }
        view.findViewById<MaterialButton>(R.id.share_business_card).setOnClickListener {
            val card = selectedCard ?: return@setOnClickListener
            val context = requireContext()
            // The store URL is passed both without and with its scheme. footerText is the branding
            // message of the last list, or null before one arrives.
            viewModel.generateCardImage(context, card, storeLogo, AppUtils.getStoreUrlWithoutScheme(context),
                    AppUtils.getStoreUrl(context), footerText)
        }
        viewModel.fetchBusinessCards()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.cardsLiveData.observe(this, Observer {
            // Every emission drives the loader; a success with no cards changes nothing and shows
            // no toast.
            setLoaderVisible(it.isLoading)
            val response = it.data
            if (it.isSuccess && response != null && response.businessCards.isNotEmpty()) {
                val cards = response.businessCards
                footerText = response.brandingMessage
                val items = ArrayList<BusinessCard>()
                // A single card A becomes A, A, A, so the wrap-around jumps still land on it.
                items.add(cards.last())
                items.addAll(cards)
                items.add(cards.first())
                businessCardsAdapter.updateItems(items)
                val defaultIndex = cards.indexOfFirst { card -> card.id == response.defaultBusinessCardId }
                // Example: a default id matching the third card gives position 3, one past its
                // index because of the leading copy. No match gives null, and the list starts at
                // 1, the first real card.
                currentPosition = if (defaultIndex >= 0) defaultIndex + 1 else null
                val start = currentPosition ?: 1
                // Posted to the view's queue, so the logo update runs after this observer has
                // filled the list.
                requireView().post(StoreLogoUpdater(this, response.logoUrl))
                layoutManager.scrollToPosition(start)
                PageIndicatorListener(PageHolder(this)).invoke(start)
            } else if (it.isError) {
                showToast(getString(R.string.error))
            }
        })
        viewModel.updateStatusLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The card in view is taken as the one just updated: true makes its position the
                // default, and false clears the default.
                currentPosition = if (it.data == true) position else null
            } else if (it.isError) {
                // The box goes back to what the store has.
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                requireView().findViewById<CustomFontCheckBox>(R.id.mark_as_default).isChecked = currentPosition == position
            }
        })
        viewModel.bitmapLiveData.observe(this, Observer {
            setLoaderVisible(it.isLoading)
            val bitmap = it.data
            if (it.isSuccess && bitmap != null) shareCard(bitmap, it)
        })
    }

    /** Saves the drawn card and offers it to the apps that take an image. */
    private fun shareCard(bitmap: Bitmap, resource: Resource<Any>) {
        val context = requireContext()
        // If saving gives no file, the share stops without a message.
        val file = ShareHelper.saveBitmapAsFile("business_card_" + (selectedCard?.id ?: 0L), bitmap) ?: return
        // The authority is the package name plus .fileprovider, which must match a FileProvider
        // the app declares, or getUriForFile throws. The read flag lets the chosen app open the
        // URI.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.business_card_share)))
        // Recorded as SYSTEM_SHARE as soon as the chooser starts, whether or not the user picks an
        // app.
        CardTypeSelectedHandler(CardTypeHolder(this), resource).invoke(AppConfig.ShareChannel.SYSTEM_SHARE)
    }

    /** Sends the share of the card in view to analytics, with the channel it went to. */
    fun recordShareEvent(channel: AppConfig.ShareChannel, isDefault: Boolean) {
        try {
            // Both maps are sent as JSON strings. Any exception while building or logging is
            // reported and kept from reaching the caller.
            val properties = hashMapOf<String, Any>(
                    "SHARE_CHANNEL" to channel.name,
                    "BUSINESS_CARD_ID" to (selectedCard?.id ?: 0L),
                    "IS_DEFAULT_CARD" to isDefault)
            logAnalyticsEvent(requireContext(), Gson().toJson(hashMapOf("eventName" to "BUSINESS_CARD_SHARED")), Gson().toJson(properties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
