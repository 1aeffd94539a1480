/*
 * Builds the direct-shipment form as a list of fixed rows: pickup address, return (RTO) address,
 * an optional customer email, customer address, product details and payment option. The owner
 * pushes state in through the public fields and the two setters, and onBindViewHolder copies that
 * state into whichever row is being bound. User input flows the other way, as local broadcasts
 * with action strings and extras, plus analytics events for clicks; the adapter does not keep what
 * the user types. Each row holder owns a set of Rx text subscriptions, which are disposed for the
 * rows attached when the parent lifecycle is destroyed.
 */
package com.o1.shop.ui.ixreRo

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.analytics.UxCamTracker
import com.jakewharton.rxbinding3.widget.textChanges
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.ShippingAddressRequestModel
import com.ixneto.store.PickupAddress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * parentLifecycle is used only to register an observer that disposes the rows' text subscriptions
 * on destroy.
 */
class DirectShipmentAdapter(parentLifecycle: Lifecycle) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When null at holder creation, row 0 gets the add-address layout; when bound while null, the
     * name and phone are set to null and the address formats from empty strings.
     */
    private var pickupAddress: PickupAddress? = null
    /**
     * Read only while sameAsPickupAddress is false: null shows the add button, non-null shows the
     * address group with its details.
     */
    private var rtoAddress: PickupAddress? = null
    /**
     * Checked both in onCreateViewHolder, to pick the type 2 layout, and in bindCustomerAddress;
     * setting it here triggers no rebind.
     */
    var customerAddress: ShippingAddressRequestModel? = null
    /**
     * When true, the email row is left out, giving five rows instead of six; see getItemViewType.
     */
    var hasSingleAddress = false
    /**
     * Held between onAttachedToRecyclerView and onDetachedFromRecyclerView; the destroy observer
     * and both setters do nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Loaded in each holder's init; the price field shows it while its text is not blank.
     */
    private var rupeeIcon: Drawable? = null
    /**
     * Compared with "cod" and "selfcollection" when binding the radios, the same strings the
     * payment clicks broadcast.
     */
    var paymentMethod = "cod"
    /**
     * A blank value shows the select prompt string in the category view instead.
     */
    var productCategory = ""
    /**
     * Set by the two RTO radio clicks and read when binding row 1.
     */
    var sameAsPickupAddress = true
    /**
     * HTML text shown in row 1 only while a different RTO address is chosen.
     */
    var warningText = ""

    init {
        // On ON_DESTROY this walks the children the RecyclerView currently holds and disposes each
        // holder's subscriptions, so those rows stop sending debounced text broadcasts.
        parentLifecycle.addObserver(object : LifecycleObserver {
            @Suppress("unused")
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                recyclerView?.let {
                    for (i in 0 until it.childCount) {
                        it.getChildAt(i)?.let { view ->
                            (it.getChildViewHolder(view) as? ShipmentViewHolder)?.disposables?.dispose()
                        }
                    }
                }
            }
        })
    }

    /**
     * Six rows are pickup, RTO, email, customer, product and payment; the single-address case
     * drops the email row.
     */
    override fun getItemCount(): Int {
        return if (hasSingleAddress) 5 else 6
    }

    // Without a single address, the email item comes before the customer address item
    override fun getItemViewType(position: Int): Int {
        // Types map to layouts in onCreateViewHolder: 0 pickup, 1 RTO, 2 customer address, 3
        // email, 4 product, 5 payment. With hasSingleAddress true, positions 2, 3 and 4 give types
        // 2, 4 and 5, so type 3 never appears; with it false they give 3, 2 and 4, and position 5
        // gives 5.
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> {
                if (!hasSingleAddress) 3
                else 2
            }
            3 -> {
                if (!hasSingleAddress) 2
                else 4
            }
            4 -> {
                if (!hasSingleAddress) 4
                else 5
            }
            5 -> 5
            else -> -1
        }
    }



    /**
     * One holder class serves every row type; a lookup yields null when the inflated layout lacks
     * that id, which is why every use of these views goes through a safe call.
     */
    inner class ShipmentViewHolder(@LayoutRes layout: Int, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

        val phoneNumberView = itemView.findViewById<CustomTextView>(R.id.shipmentPhoneNumber)
        val nameView = itemView.findViewById<CustomTextView>(R.id.shipmentAddressName)
        val fullAddressView = itemView.findViewById<CustomTextView>(R.id.shipmentAddressFull)
        val addressTypeTitleView = itemView.findViewById<CustomTextView>(R.id.addressTypeTitle)
        val addAddressView = itemView.findViewById<CustomTextView>(R.id.addSelectAddressText)
        val editButton = itemView.findViewById<CustomTextView>(R.id.editButton)
        val addAddressButton = itemView.findViewById<ConstraintLayout>(R.id.addSelectAddressBtn)
        val emailEdit = itemView.findViewById<CustomFontEditText>(R.id.email_edit)
        val productNameEdit = itemView.findViewById<CustomFontEditText>(R.id.product_name_edit)
        val productPriceEdit = itemView.findViewById<CustomFontEditText>(R.id.product_price_edit)
        val productQuantityEdit = itemView.findViewById<CustomFontEditText>(R.id.product_quantity_edit)?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        val productErrorText = itemView.findViewById<CustomTextView>(R.id.product_quantity_error)

        val categoryView = itemView.findViewById<CustomTextView>(R.id.text_view_product_category)
        /**
         * Created in init and holds every text subscription of this holder; it is disposed only by
         * the adapter's destroy observer.
         */
        var disposables: CompositeDisposable? = null
        var codRadio = itemView.findViewById<CustomFontRadioButton>(R.id.CODSelector)
        var prepaidRadio = itemView.findViewById<CustomFontRadioButton>(R.id.prepaidSelector)
        var sameAddressRadio = itemView.findViewById<CustomFontRadioButton>(R.id.radio_same_as_pickup_address)
        var differentAddressRadio = itemView.findViewById<CustomFontRadioButton>(R.id.radio_different_address)
        var rtoGroup = itemView.findViewById<Group>(R.id.group_different_rto_address)
        /**
         * Looks up the same id as addAddressButton, so in the RTO row both names refer to one
         * view: binding toggles its visibility through this field, and clicks reach the listener
         * set on addAddressButton.
         */
        var rtoAddressButton = itemView.findViewById<ConstraintLayout>(R.id.addSelectAddressBtn)
        val warningView = itemView.findViewById<CustomTextView>(R.id.text_view_warning)

        init {
            // Every new holder reloads the shared icon into the adapter field, replacing the one
            // loaded before.
            rupeeIcon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_rupee_image)
            // Default before any bind; binding row 1 sets the checked radio again from
            // sameAsPickupAddress.
            sameAddressRadio?.isChecked = true
            disposables = CompositeDisposable()

            // itemViewType is read at click time, so the intent matches the row this holder is
            // bound to. For types other than 0, 1 and 2 the analytics event is still logged, with
            // an empty VIEW_TEXT, but no broadcast is sent.
            editButton?.setOnClickListener {
                val intent: Intent?
                val viewText: String
                when (itemViewType) {
                    0 -> {
                        intent = Intent("DIRECT_SHIP_EDIT_PICKUP_ADDRESS")
                        viewText = "PICKUP_ADDRESS"
                    }
                    1 -> {
                        intent = Intent("PICK_UP_RTO_ADDRESS")
                        viewText = RTO_ADDRESS
                    }
                    2 -> {
                        intent = Intent("DIRECT_SHIP_EDIT_CUSTOMER_ADDRESS")
                        viewText = "CUSTOMER_ADDRESS"
                    }
                    else -> {
                        intent = null
                        viewText = ""
                    }
                }

                AppAnalyticsManager.getInstance().trackEvent(
                    AnalyticsEvent("USER_CLICKED_VIEW").apply {
                        eventProperties = hashMapOf<String, Any>("VIEW_TEXT" to viewText)
                        addPlatform(Platform.CLEVER_TAP)
                    }
                )

                intent?.let { LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(it) }
            }

            // Same mapping as the edit button; in row 1 this is the RTO add button, which sends
            // PICK_UP_RTO_ADDRESS without an RTO_TYPE extra.
            addAddressButton?.setOnClickListener {
                val intent: Intent?
                val viewText: String
                when (itemViewType) {
                    0 -> {
                        intent = Intent("DIRECT_SHIP_EDIT_PICKUP_ADDRESS")
                        viewText = "PICKUP_ADDRESS"
                    }
                    1 -> {
                        intent = Intent("PICK_UP_RTO_ADDRESS")
                        viewText = RTO_ADDRESS
                    }
                    2 -> {
                        intent = Intent("DIRECT_SHIP_EDIT_CUSTOMER_ADDRESS")
                        viewText = "CUSTOMER_ADDRESS"
                    }
                    else -> {
                        intent = null
                        viewText = ""
                    }
                }

                AppAnalyticsManager.getInstance().trackEvent(
                    AnalyticsEvent("USER_CLICKED_VIEW").apply {
                        eventProperties = hashMapOf<String, Any>("VIEW_TEXT" to viewText)
                        addPlatform(Platform.CLEVER_TAP)
                    }
                )

                intent?.let { LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(it) }
            }

            // skipInitialValue drops the text present when the subscription starts, so only edits
            // are sent; debounce sends only the last text after 150 ms without a change. Adding to
            // disposables lets the destroy observer end the stream.
            emailEdit?.textChanges()?.skipInitialValue()?.debounce(150, TimeUnit.MILLISECONDS)?.map {
                it.toString()
            }?.subscribe { email ->
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                    Intent("DIRECT_SHIP_EDIT_EMAIL")
                        .putExtra("email", email)
                )
            }?.let { disposables?.add(it) }

            // Same pipeline as the email field, sending the product name under its own action and
            // extra.
            productNameEdit?.textChanges()?.skipInitialValue()?.debounce(150, TimeUnit.MILLISECONDS)?.map {
                it.toString()
            }?.subscribe { productName ->
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                    Intent("DIRECT_SHIP_EDIT_PRODUCT_NAME")
                        .putExtra("productName", productName)
                )
            }?.let { disposables?.add(it) }

            // After debounce, observeOn returns to the main thread, which doOnNext needs because
            // it changes the field's drawables.
            productPriceEdit?.textChanges()
                ?.skipInitialValue()
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.debounce(150, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { sequence ->
                    if (sequence.trim().isNotBlank()) {
                        // Shows the rupee icon at the start of the field once non-blank text is
                        // typed, and clears all four drawables when the text is empty or only
                        // whitespace.
                        rupeeIcon?.let {
                            itemView.findViewById<CustomFontEditText>(R.id.product_price_edit)
                                ?.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                        }
                    } else {
                        itemView.findViewById<CustomFontEditText>(R.id.product_price_edit)
                            ?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
                ?.map { sequence -> AppUtils.parseBigDecimal(sequence.toString()) }
                ?.subscribe { productPrice ->
                    LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                        Intent("DIRECT_SHIP_EDIT_PRODUCT_PRICE")
                            .putExtra("productPrice", productPrice)
                    )
                }?.also { disposable ->
                    disposables?.add(disposable)
                }

            // The error text is shown for quantities outside 1 to 1000 and hidden otherwise, but
            // the value is broadcast in both cases. For example "0" and "1001" show the error,
            // while "1000" and blank text hide it.
            productQuantityEdit?.textChanges()
                ?.skipInitialValue()
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.debounce(150, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext {
                    if (it.trim().isNotBlank()) {
                        // Input that is not blank but is not a whole number, such as a value too
                        // large for Int, is read as 0 so it falls outside the accepted range.
                        val quantity = it.toString().toIntOrNull() ?: 0
                        if (1 > quantity || 1000 < quantity) {
                            productErrorText.setText(R.string.product_quantity_error)
                            productErrorText.visibility = VISIBLE
                            return@doOnNext
                        }
                    }
                    // Reached for blank text and for quantities in range; the early return keeps
                    // the error visible for values out of range.
                    productErrorText.visibility = GONE
                }
                ?.map {
                    // Blank or non-numeric text is sent as 0.
                    it.toString().toIntOrNull() ?: 0
                }
                ?.subscribe { productQuantity ->
                    LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                        Intent("DIRECT_SHIP_EDIT_PRODUCT_QUANTITY")
                            .putExtra("productQuantity", productQuantity)

                    )
                }?.also { disposable ->
                    disposables?.add(disposable)
                }

            // Only asks for the category dialog; the shown category comes from productCategory on
            // the next bind.
            categoryView?.setOnClickListener {
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                    Intent("CALL_CATEGORY_DIALOG")
                )
            }

            // The prepaid radio, its image and its label all send the same online-payment event.
            // paymentMethod is not changed here, and the checked radios and their tints are set
            // from it on the next bind.
            prepaidRadio?.setOnClickListener {
                sendOnlinePaymentSelectedEvent()
            }

            itemView.findViewById<CustomAppCompatImageView>(R.id.selfCollectionImage)?.setOnClickListener {
                sendOnlinePaymentSelectedEvent()
            }
            itemView.findViewById<CustomTextView>(R.id.selfCollectionTextView)?.setOnClickListener {
                sendOnlinePaymentSelectedEvent()
            }
            itemView.findViewById<CustomAppCompatImageView>(R.id.codImage)?.setOnClickListener {
                sendCodSelectedEvent()
            }
            itemView.findViewById<CustomTextView>(R.id.codTextView)?.setOnClickListener {
                sendCodSelectedEvent()
            }
            codRadio?.setOnClickListener {
                sendCodSelectedEvent()
            }

            // The flag is set before notifyItemChanged(1) so that the rebind of the RTO row reads
            // the new choice and hides the address group, the add button and the warning.
            sameAddressRadio?.setOnClickListener {
                sameAsPickupAddress = true
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                    Intent("PICK_UP_RTO_ADDRESS")
                        .putExtra("RTO_TYPE", "SAME_AS_PICK_UP_ADDRESS")
                )
                notifyItemChanged(1)
            }

            // Rebinding row 1 with the flag false shows the warning and either the stored RTO
            // address or the add button.
            differentAddressRadio?.setOnClickListener {
                sameAsPickupAddress = false
                LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                    Intent("PICK_UP_RTO_ADDRESS")
                        .putExtra("RTO_TYPE", "DIFFERENT_AS_PICK_UP_ADDRESS")
                )
                notifyItemChanged(1)
            }
        }

        /**
         * Logs COD_CHOSEN with empty properties and broadcasts paymentOption "cod", the string
         * onBindViewHolder compares against paymentMethod.
         */
        fun sendCodSelectedEvent() {
            AppAnalyticsManager.getInstance().trackEvent(
                AnalyticsEvent("COD_CHOSEN").apply {
                    eventProperties = HashMap()
                    addPlatform(Platform.CLEVER_TAP)
                }
            )

            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                Intent("DIRECT_SHIP_PAYMENT_OPTION_SELECTED")
                    .putExtra("paymentOption", "cod")
            )
        }

        /**
         * Online payment is sent as "selfcollection", the value that checks prepaidRadio when
         * binding.
         */
        fun sendOnlinePaymentSelectedEvent() {
            AppAnalyticsManager.getInstance().trackEvent(
                AnalyticsEvent("ONLINE_PAYMENT_CHOSEN").apply {
                    eventProperties = HashMap()
                    addPlatform(Platform.CLEVER_TAP)
                }
            )

            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                Intent("DIRECT_SHIP_PAYMENT_OPTION_SELECTED")
                    .putExtra("paymentOption", "selfcollection")
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Fills rows by position, not by view type; the position cases line up with getItemViewType,
     * so row 2 or row 3 gets the customer address depending on hasSingleAddress. The category and
     * payment steps at the end run for every row and have no effect where those views are missing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ShipmentViewHolder instances.
        val viewHolder = holder as ShipmentViewHolder

        when (position) {
            0 -> {
                UxCamTracker.makeSensitive(viewHolder.nameView, viewHolder.phoneNumberView, viewHolder.fullAddressView)
                viewHolder.nameView?.text = pickupAddress?.pickupSellerName
                viewHolder.phoneNumberView?.text = pickupAddress?.pickupSellerPhone
                // Each missing address part becomes an empty string in the format, so a null
                // pickupAddress still yields text.
                viewHolder.fullAddressView?.text = viewHolder.itemView.context.getString(
                    R.string.full_address_format,
                    pickupAddress?.pickupAddressLine1 ?: "",
                    pickupAddress?.pickupAddressLine2 ?: "",
                    pickupAddress?.pickupCity ?: "",
                    pickupAddress?.pickupPincode ?: ""
                )
                viewHolder.addressTypeTitleView?.text = viewHolder.itemView.context.getString(R.string.pick_up_address_point_a)
                viewHolder.addAddressView?.text = viewHolder.itemView.context.getString(R.string.add_select_pickup_address)
            }
            1 -> {
                // The warning text is set on every bind of row 1 but made visible only when a
                // different RTO address is chosen.
                viewHolder.warningView?.text = AppUtils.fromHtml(warningText)
                if (sameAsPickupAddress) {
                    viewHolder.sameAddressRadio?.isChecked = true
                    viewHolder.rtoGroup?.visibility = GONE
                    viewHolder.rtoAddressButton?.visibility = GONE
                    viewHolder.warningView?.visibility = GONE
                } else {
                    viewHolder.differentAddressRadio?.isChecked = true
                    viewHolder.warningView?.visibility = VISIBLE
                    // A stored RTO address shows its details group and hides the add button;
                    // without one the reverse holds, with the title and prompt for adding an
                    // address.
                    if (rtoAddress != null) {
                        viewHolder.rtoGroup?.visibility = VISIBLE
                        viewHolder.rtoAddressButton?.visibility = GONE
                        viewHolder.nameView?.text = rtoAddress?.pickupSellerName
                        viewHolder.phoneNumberView?.text = rtoAddress?.pickupSellerPhone
                        viewHolder.fullAddressView?.text = viewHolder.itemView.context.getString(
                            R.string.full_address_format,
                            rtoAddress?.pickupAddressLine1 ?: "",
                            rtoAddress?.pickupAddressLine2 ?: "",
                            rtoAddress?.pickupCity ?: "",
                            rtoAddress?.pickupPincode ?: ""
                        )
                    } else {
                        viewHolder.rtoAddressButton?.visibility = VISIBLE
                        viewHolder.rtoGroup?.visibility = GONE
                        viewHolder.addressTypeTitleView?.text = viewHolder.itemView.context.getString(R.string.rto_address)
                        viewHolder.addAddressView?.text = viewHolder.itemView.context.getString(R.string.add_select_rto_address)
                    }
                }
            }

            2 -> {
                // Position 2 is the customer row only with a single address; otherwise it is the
                // email row, which needs no binding.
                if (hasSingleAddress) {
                    bindCustomerAddress(viewHolder)
                }
            }
            3 -> {
                // Position 3 is the customer row only without a single address; otherwise it is
                // the product row.
                if (!hasSingleAddress) {
                    bindCustomerAddress(viewHolder)
                }

            }
        }

        if (productCategory.isNotBlank()) {
            viewHolder.categoryView?.text = productCategory
        } else {
            viewHolder.categoryView?.text = viewHolder.itemView.context.getString(R.string.select_normal)
        }
        // When paymentMethod is neither "cod" nor "selfcollection", both radios end up unchecked.
        viewHolder.codRadio?.isChecked = paymentMethod == "cod"
        viewHolder.prepaidRadio?.isChecked = paymentMethod == "selfcollection"

        // A checked COD radio is tinted blue and the online radio grey; otherwise the online radio
        // is tinted blue whether or not it is checked.
        if (viewHolder.codRadio != null && viewHolder.prepaidRadio != null) {
            if (viewHolder.codRadio!!.isChecked) {
                CompoundButtonCompat.setButtonTintList(
                    viewHolder.codRadio!!,
                    ContextCompat.getColorStateList(viewHolder.itemView.context, R.color.bright_blue)
                )
                CompoundButtonCompat.setButtonTintList(
                    viewHolder.prepaidRadio!!,
                    ContextCompat.getColorStateList(viewHolder.itemView.context, R.color.warm_grey_3)
                )
            } else {
                CompoundButtonCompat.setButtonTintList(
                    viewHolder.codRadio!!,
                    ContextCompat.getColorStateList(viewHolder.itemView.context, R.color.warm_grey_3)
                )
                CompoundButtonCompat.setButtonTintList(
                    viewHolder.prepaidRadio!!,
                    ContextCompat.getColorStateList(viewHolder.itemView.context, R.color.bright_blue)
                )
            }
        }
    }

    /**
     * Sets the customer title in both cases, then fills name, phone and formatted address lines
     * when customerAddress is set, or the add-customer prompt when it is null. Which layout those
     * views belong to was fixed when the holder was created.
     */
    fun bindCustomerAddress(holder: ShipmentViewHolder) {
        holder.addressTypeTitleView?.text = holder.itemView.context.getString(R.string.customer_address_point_b)
        customerAddress?.let {
            holder.nameView?.text = it.userName
            holder.phoneNumberView?.text = customerAddress!!.userMobileNumber
            holder.fullAddressView?.text = holder.itemView.context.getString(
                R.string.full_address_format,
                customerAddress?.userAddress ?: "",
                customerAddress?.userAddressLine2 ?: "",
                customerAddress?.userCity ?: "",
                customerAddress?.userPincode ?: ""
            )
        } ?: run {
            holder.addAddressView?.text = holder.itemView.context.getString(R.string.add_select_customer)
        }
    }

    /**
     * For types 0 and 2 the layout depends on whether pickupAddress or customerAddress is null at
     * creation time; a later rebind keeps that holder's layout. Unknown types fall back to the
     * payment options layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ShipmentViewHolder(
                if (pickupAddress == null) R.layout.direct_shipment_add_address_layout
                else R.layout.direct_shipment_address_layout,
                parent
            )
            1 -> ShipmentViewHolder(R.layout.rto_address_layout, parent)
            2 -> ShipmentViewHolder(
                if (customerAddress == null) R.layout.direct_shipment_add_address_layout
                else R.layout.direct_shipment_address_layout,
                parent
            )
            3 -> ShipmentViewHolder(R.layout.direct_shipment_email_layout, parent)
            4 -> ShipmentViewHolder(R.layout.direct_shipment_product_info_layout, parent)
            5 -> ShipmentViewHolder(R.layout.direct_shipment_payment_options_layout, parent)
            else -> ShipmentViewHolder(R.layout.direct_shipment_payment_options_layout, parent)
        }
    }

    /**
     * Clearing the reference makes the setters and the destroy observer skip their work while
     * detached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Stores the address and, if any rows are laid out, removes the first child view and then
     * notifies row 0 so it is bound again from the new address. While detached only the field
     * changes.
     */
    fun setPickupAddress(pickupAddress: PickupAddress?) {
        this.pickupAddress = pickupAddress
        recyclerView?.let { recyclerView ->
            if (recyclerView.childCount > 0) {
                recyclerView.removeViewAt(0)
                notifyItemChanged(0,null)
            }
        }
    }

    /**
     * Same steps for the RTO row at position 1, removing the second child view before notifying.
     */
    fun setRtoAddress(rtoAddress: PickupAddress?) {
        this.rtoAddress = rtoAddress
        recyclerView?.let { recyclerView ->
            if (recyclerView.childCount > 0) {
                recyclerView.removeViewAt(1)
                notifyItemChanged(1, null)
            }
        }
    }

    companion object {
        /**
         * VIEW_TEXT value logged for the RTO row's edit and add clicks.
         */
        private const val RTO_ADDRESS = "RTO_ADDRESS"
    }
}
