/*
 * Shows catalog recommendations for the user's contacts, lets the user open a contact's profile or
 * a catalog's product list, and shares a catalog with a contact over WhatsApp. initViews wires the
 * adapter callbacks and requests the data, and observeViewModel reacts to four live data streams:
 * the list, the bottom-button state, the share result and the banner. A share tap stores
 * clickedPosition and pendingCatalog, then either shares at once or asks for storage permission.
 * shareCatalogOnWhatsApp posts a delayed task on the shared handler that reports the share, sets
 * sharePending and opens WhatsApp. When the user comes back, onResume sees sharePending and loads
 * the catalog images through ShareImageTarget.
 */
package app.contacts.sellto

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brc.catalog.FarmingCustomerAdapter
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.util.AppUtils
import app.ui.decor.Resource
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.sellToContacts.SellToContactsActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicHeightImageView
import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import java.math.BigDecimal
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import app.ui.base.BaseViewModelFragment

class SellContactsRecommendationFragment : BaseViewModelFragment<ContactProfileViewModel>(), LoadStateListener {

    /**
     * Built in injectDependencies, which must run before initViews because this property is
     * lateinit and initViews reads it.
     */
    lateinit var recommendationAdapter: FarmingCustomerAdapter
    /**
     * Catalog from the most recent share tap. onResume and onLoadFailed both read it, and no code
     * here clears it once it is set.
     */
    private var pendingCatalog: BrcCatalogModel? = null
    /**
     * The share progress dialog on screen at the moment. Both shareCatalogOnWhatsApp and onResume
     * replace it.
     */
    var progressDialog: Dialog? = null
    /**
     * Adapter position of the last share tap, with -1 meaning none. The shareLiveData observer
     * uses it to mark that row shared, then resets it after every result.
     */
    private var clickedPosition = -1
    /**
     * Set to true only by the delayed share task, just before WhatsApp opens. A back press on the
     * progress dialog or onDestroy sets it back to false.
     */
    var sharePending = false
    private var permissionHelper: PermissionHelper? = null
    /**
     * Holds the one-second delayed share task. onStop, onDestroy and a back press on the dialog
     * each remove every pending callback from it.
     */
    val handler = Handler()

    override fun getLayoutId(): Int = R.layout.fragment_sell_contacts_recommendation

    override fun trackScreen() {
        pageName = "SELL_TO_YOUR_CONTACTS"
        AppUtils.sendEventPageViewedEvent(context!!, pageName)
        storePrefs.pushSourcePageName(pageName)
    }

    /**
     * The component must be a ViewModelFactoryComponent, or the cast throws. The adapter starts
     * with an empty list that the catalogue observer fills.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent)
                .run {
                    viewModel = sellToContactsViewModel
                    recommendationAdapter = FarmingCustomerAdapter(fragmentModule.fragment.lifecycle, ArrayList())
                }
    }

    override fun initViews(view: View) {
        // Registering this fragment as the listener routes the helper's results to onLoadFailed
        // and onLoadFinished.
        permissionHelper = PermissionHelper(activity)
        permissionHelper?.loadStateListener = this

        // Type 0 is the quick-add bottom button and type 1 is add more contacts.
        // ContactActionClickListener branches on this number.
        view.findViewById<MaterialButton>(R.id.bottom_button).setOnClickListener(
                ContactActionClickListener(0, this))
        view.findViewById<MaterialButton>(R.id.add_more_contacts).setOnClickListener(
                ContactActionClickListener(1, this))

        view.findViewById<RecyclerView>(R.id.contacts_recommendation_list).run {
            layoutManager = LinearLayoutManager(context)
            adapter = recommendationAdapter
        }
        // Type 0 opens the contact's profile and type 1 opens the catalog's product list. The
        // RecyclerView is passed in only to supply a Context.
        recommendationAdapter.onUpdateContactClick = ContactClickHandler(0, view.findViewById<RecyclerView>(R.id.contacts_recommendation_list), this)
        recommendationAdapter.onItemClick = ContactClickHandler(1, view.findViewById<RecyclerView>(R.id.contacts_recommendation_list), this)

        recommendationAdapter.onShareClick = ShareClickHandler(view.findViewById<RecyclerView>(R.id.contacts_recommendation_list), this)

        // The result comes back through sellToContactCatalogueLiveData.
        viewModel.getContactsRecommendationData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.sellToContactCatalogueLiveData.observe(this, Observer<Resource<List<BrcCatalogModel>>> {
            // Every emission updates the loader. A success with null or empty data shows the empty
            // group, and an error only logs a page view with a count of 0.
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                val products = it.data
                if (products.isNullOrEmpty()) {
                    pageName = "SELL_TO_YOUR_CONTACTS"
                    storePrefs.pushSourcePageName(pageName)
                    requireView().findViewById<Group>(R.id.contact_list_group).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.empty_group).visibility = View.VISIBLE
                    AppUtils.sendEventPageViewedEvent(context!!, "SELL_TO_YOUR_CONTACTS", 0)
                } else {
                    pageName = "SELL_TO_YOUR_CONTACTS"
                    storePrefs.pushSourcePageName(pageName)
                    requireView().findViewById<Group>(R.id.empty_group).visibility = View.GONE
                    // The list is cleared first, so a repeated emission replaces the rows instead
                    // of appending to them.
                    recommendationAdapter.dataList.clear()
                    recommendationAdapter.addItems(products)
                    requireView().findViewById<Group>(R.id.contact_list_group).visibility = View.VISIBLE
                    AppUtils.sendEventPageViewedEvent(context!!, "SELL_TO_YOUR_CONTACTS", products.size)
                }
            } else if (it.isError) {
                AppUtils.sendEventPageViewedEvent(context!!, "SELL_TO_YOUR_CONTACTS", 0)
            }
        })

        // A true value hides the numbered hints and labels the button "select contact". False or
        // an error shows the hints and the quick-add label. ContactActionClickListener later
        // compares the button text against this label.
        viewModel.hasNonProfiledContactLiveData.observe(this, Observer<Resource<Boolean>> {
            if (it.isSuccess) {
                if (it.data!!) {
                    setSerialAndPointVisibility(View.GONE)
                    requireView().findViewById<MaterialButton>(R.id.bottom_button).text = getString(R.string.SELLTOCONTACTS_select_contact_to_sell_tag)
                } else {
                    setSerialAndPointVisibility(View.VISIBLE)
                    requireView().findViewById<MaterialButton>(R.id.bottom_button).text = getString(R.string.SELLTOCONTACTS_quick_add_tag)
                }
            } else if (it.isError) {
                setSerialAndPointVisibility(View.VISIBLE)
                requireView().findViewById<MaterialButton>(R.id.bottom_button).text = getString(R.string.SELLTOCONTACTS_quick_add_tag)
            }
        })

        viewModel.shareLiveData.observe(this, Observer {
            if (it.isSuccess) {
                with(recommendationAdapter) {
                    // The row is marked shared only if the stored position is still inside the
                    // list and holds a BrcCatalogModel, so a list that changed in the meantime is
                    // left alone.
                    if (clickedPosition >= 0 && itemCount > clickedPosition)
                        if (dataList[clickedPosition] is BrcCatalogModel) {
                            (dataList[clickedPosition] as BrcCatalogModel).shared = true
                            notifyItemChanged(clickedPosition)
                        }
                }
            }
            clickedPosition = -1
        })

        viewModel.bannerLiveData.observe(this, Observer {
            if (it.isSuccess) {
                Glide.with(activity!!.applicationContext)
                        .load(it.data)
                        .into(requireView().findViewById<DynamicHeightImageView>(R.id.banner_image))
            }
        })
    }

    /**
     * Every field read with !! must be non-null, or this method throws before anything is shown.
     */
    fun shareCatalogOnWhatsApp(product: BrcCatalogModel) {

        val productName = product.catalogueName!!
        val contactId = product.profiledContactId!!
        val storeId = (activity as SellToContactsActivity).storeId
        val productShareMap = hashMapOf<String, Any>(
                Pair("PRODUCT_RECOMMENDATION_MADE", productName),
                Pair("RECOMMENDATION_MADE_TO_CONTACT", contactId),
                Pair("STORE_ID", storeId))

        AppUtils.sendEventTracking(context!!, "REACT_CATALOG_SHARED", productShareMap)

        // Either the business app or the standard app is enough. If neither is installed, the
        // method returns after the tracking event and before any dialog appears.
        if (!AppUtils.isPackageInstalled(context, "com.whatsapp.w4b")
                && !AppUtils.isPackageInstalled(context, "com.whatsapp")) {
            AppUtils.showShortGreyToast(context, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
            return
        }

        // The first argument is 0 here and 1 in onResume. The last argument is the number of
        // product images.
        progressDialog = AppUtils.showShareProgressDialog(context,
                0,
                111,
                product.productImageUrls!!.size)

        progressDialog?.show()
        // Back cancels the share: it clears sharePending, closes the dialog and drops the delayed
        // task, so WhatsApp never opens. Returning true consumes every key, so other keys do
        // nothing while the dialog is up.
        progressDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                sharePending = false
                progressDialog?.dismiss()
                handler.removeCallbacksAndMessages(null)
            }
            return@setOnKeyListener true
        }

        val productShareText = AppUtils.buildCatalogShareText(
                context, false, "",
                product.catalogueName,
                AppUtils.textBeforeDevanagari(product.catalogueDescription),
                product.numberOfProducts!!,
                BigDecimal(product.shippingChargeForGSTCalculation!!.toString()),
                product.cod!!,
                BigDecimal(product.codChargeForGSTCalculation!!.toString()),
                product.isNonReturnableCategory, null, false, "", AppUtils.getFirstShareTrackingId(context), resources.getString(R.string.not_available)
        )
        // The text goes to the clipboard as well as into the link.
        AppUtils.copyToClipboard(productShareText, context)
        // URLEncoder uses form encoding, so spaces become "+".
        val encodedText = URLEncoder.encode(productShareText, "UTF-8")
        // A ten-digit phone number gets "91" put in front of it. A number of any other length is
        // used exactly as stored.
        val url = "https://wa.me/${if (product.buyerPhone!!.length == 10) "91" else ""}${product.buyerPhone}?text=$encodedText"

        val whatsApp = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The delayed share is scheduled only when some activity can open the wa.me link.
        if (whatsApp.resolveActivity(activity!!.packageManager) != null) {
            // After 1000 ms the task reports the share to the view model, whose result arrives
            // through shareLiveData. It then sets sharePending, so onResume runs the image step
            // when the user returns from WhatsApp.
            handler.postDelayed({
                progressDialog?.dismiss()
                viewModel.shareContactCatalog(
                        ShareFarmingCustomerRequest(
                                catalogueId = product.catalogueId!!,
                                catalogueMargin = product.defaultCatalogueMargin!!,
                                discountPercentage = product.discountPercentage!!,
                                marginPercentage = 0.0,
                                overrideExistingMargin = false,
                                buyerUserId = null,
                                buyerPhone = product.buyerPhone!!,
                                buyerRecoSetId = null,
                                profiledContactId = product.profiledContactId!!
                        )
                )
                sharePending = true
                //start whatsapp intent
                val intentu = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intentu)
            }, 1000)
        }
    }

    override fun onDestroy() {
        // Clears sharePending only when a dialog exists, then drops any delayed share task.
        progressDialog?.run {
            sharePending = false
            dismiss()
            progressDialog = null
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what lets the helper call onLoadFailed or onLoadFinished.
        permissionHelper?.run {
            handlePermissionResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a share has launched WhatsApp for pendingCatalog. If the catalog has no
        // image URLs, nothing further happens.
        if (sharePending && pendingCatalog != null) {
            val product = pendingCatalog!!
            if (product.productImageUrls.isNullOrEmpty()) return
            val ctx = requireContext()
            progressDialog = AppUtils.showShareProgressDialog(ctx,
                    1,
                    111,
                    product.productImageUrls!!.size)

            progressDialog?.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sharePending = false
                    progressDialog?.dismiss()
                    handler.removeCallbacksAndMessages(null)
                }
                return@setOnKeyListener true
            }

            progressDialog?.show()

            val uris = arrayListOf<Uri>()
            // counts down the images still to be loaded
            val urlCounter = Ref.IntRef()
            urlCounter.element = product.productImageUrls!!.size

            // Each URL is loaded as a bitmap, and every load finishes in its own target callback.
            for (productImage in product.productImageUrls!!) {
                Glide.with(ctx.applicationContext)
                        .asBitmap()
                        .load(productImage)
                        .into(ShareImageTarget(this, ctx, uris, urlCounter, product))
            }
        } else {
            // With no share pending, any leftover dialog and the loader are hidden.
            progressDialog?.dismiss()
            setLoaderVisible(false)
        }
    }

    override fun onStop() {
        super.onStop()
        progressDialog?.dismiss()
        // If the fragment stops within the one-second delay, the share is never reported,
        // sharePending stays false and WhatsApp does not open.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLoadFailed() {
        // Shares the stored catalog, if there is one.
        pendingCatalog?.let {
            shareCatalogOnWhatsApp(it)
        }
    }
    override fun onLoadStarted() {}

    override fun onLoadFinished() {
        // Shows a toast saying storage permission was not granted.
        AppUtils.showShortGreyToast(context, getString(R.string.storage_permission_not_granted_text))
    }

    /**
     * Handles clicks on a contact row. Type 0 tracks the action and opens the contact profile,
     * which needs the buyer fields and gender to be non-null. Type 1 opens the catalog's product
     * list.
     */
    private class ContactClickHandler(private val type: Int,
             private val view: RecyclerView,
             private val fragment: SellContactsRecommendationFragment) : Function1<BrcCatalogModel, Unit> {
        override fun invoke(product: BrcCatalogModel) {
            when (type) {
                0 -> {
                    AppUtils.sendEventTracking(view.context, "USER_PERFORMED_ACTION", hashMapOf<String, Any>(Pair("ACTION_NAME", "CONTACT_ICON")))
                    (fragment.activity as SellToContactsActivity).showContactProfile(product.buyerName!!, product.buyerPhone!!, product.profiledContactId!!, true, product.contactGender!!, product.contactSubcategoryIds!! as ArrayList<Long>)
                }
                1 -> fragment.startActivity(ProductListActivity.createIntent(view.context, product.catalogueId, false))
            }

        }
    }

    /**
     * Stores the position and catalog before the permission check, so both the direct share and
     * the later permission callbacks can use them. Request code 999 is handled by permissionHelper
     * through onRequestPermissionsResult.
     */
    private class ShareClickHandler(private val view: RecyclerView,
                                    private val fragment: SellContactsRecommendationFragment) : Function2<Int, BrcCatalogModel, Unit> {
        override fun invoke(position: Int, product: BrcCatalogModel) {
                fragment.clickedPosition = position
                fragment.pendingCatalog = product
                if (AppUtils.hasPermission(view.context, 11)) {
                    //share
                    fragment.shareCatalogOnWhatsApp(product)
                } else {
                    //request permission
                    fragment.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"), 999)
                }
        }
    }

    /**
     * Type 0 passes true to showContactSelection whenever the bottom button does not show the
     * quick-add label, which happens when the non-profiled-contact flag is true. Type 1 always
     * passes true.
     */
    private class ContactActionClickListener(private val type : Int,
                                             private val fragment : SellContactsRecommendationFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    AppUtils.sendEventTracking(fragment.context!!, "USER_PERFORMED_ACTION",
                            hashMapOf<String, Any>(Pair("ACTION_NAME", "QUICK_ADD")))
                    (fragment.activity as SellToContactsActivity).showContactSelection(fragment.viewModel.buyerNames, fragment.requireView().findViewById<MaterialButton>(R.id.bottom_button).text != fragment.getString(
                                        R.string.SELLTOCONTACTS_quick_add_tag
                                ))
                }
                1 -> {
                    AppUtils.sendEventTracking(fragment.context!!, "USER_PERFORMED_ACTION",
                            hashMapOf<String, Any>(Pair("ACTION_NAME", "ADD_MORE_CONTACTS")))
                    (fragment.activity as SellToContactsActivity).showContactSelection(fragment.viewModel.buyerNames, true)
                }
            }
        }
    }

    /**
     * Shows or hides the two numbered hint lines together, so all four views always share one
     * visibility.
     */
    private fun setSerialAndPointVisibility(visibility: Int) {
        (requireView().findViewById<CustomTextView>(R.id.serial_1)).run {
            this.visibility = visibility
        }
        (requireView().findViewById<CustomTextView>(R.id.point_1)).run {
            this.visibility = visibility
        }
        (requireView().findViewById<CustomTextView>(R.id.serial_2)).run {
            this.visibility = visibility
        }
        (requireView().findViewById<CustomTextView>(R.id.point_2)).run {
            this.visibility = visibility
        }
    }
}
