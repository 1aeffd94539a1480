/*
 * Binds one saved delivery address in a list and turns taps on it into select, edit or delete
 * actions. The holder builds its own AddressDeliveryViewModel from the screen component, observes
 * the row's address LiveData to fill the text views, and wires the click listeners in bindView. A
 * tap on the row or on its radio button first asks the view model for the pin-code interstate
 * check. selectAddress then either saves the address or opens it in an editor when validation
 * fails. Edit and delete report progress and results through the AddressView listener.
 */
package app.address.delivery

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.util.InputValidator
import app.analytics.UxCamTracker
import com.o1.dash101.R
import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity
import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import com.melvevia.client.remote.request.DeleteUserAddressRequest
import com.ixneto.address.NewUserAddress
import com.ixneto.cart.CartResponse
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.dialog_alert_error.view.*
import kotlinx.android.synthetic.main.item_delivery_address.view.*

class DeliveryAddressViewHolder(
    parent: ViewGroup,
    val cartResponse: CartResponse,
    val listener: AddressView
) : BaseViewHolder<NewUserAddress, AddressDeliveryViewModel>(
    R.layout.item_delivery_address,
    parent
) {

    // The component must be a ScreenComponent, or the cast throws. Each holder gets a new view
    // model built from the parent component's shared scheduler provider, disposable, error mapper
    // and repository. The lifecycle registry comes from the component's provider.
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let { screenComponent ->
            viewModel = AddressDeliveryViewModel(
                screenComponent.parentComponent.schedulerProvider,
                screenComponent.parentComponent.compositeDisposable,
                screenComponent.parentComponent.networkHelper,
                screenComponent.parentComponent.userRepository
            )
            lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value leaves the previous text in place. For an address, the heading reads "Name
        // (City)" and the body shows the address line, then "city, pincode," and then the mobile
        // number, separated by newlines.
        viewModel.dataLiveData.observe(this, Observer {
            it?.let { address ->
                itemView.findViewById<TextView>(R.id.addressHeading).text =
                    StringBuilder(address.userName + " (" + address.userCity + ")")
                itemView.address.text =
                    "${address.address} \n ${address.userCity}, ${address.userPincode}, \n ${address.userMobileNumber}"
            }
        })
    }

    override fun bindView(itemView: View) {
        // Marks the address text as sensitive for the UxCam tracker so it is occluded in its
        // recordings.
        UxCamTracker.occludeSensitiveViews(itemView.findViewById(R.id.address))
        // The row and the radio button use separate listener classes that behave the same way:
        // interstate check, then selectAddress on a true result.
        itemView.setOnClickListener(SelectAddressClickListener(this, itemView))
        this.itemView.rbAddress.setOnClickListener(RadioSelectClickListener(this, itemView))
        AppUtils.setDrawableAt(itemView.edit, R.drawable.ic_edit, itemView.context, 0)
        itemView.edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With no bound address only a toast appears. Otherwise progress is shown, the
                // edit is tracked with the address id, and the row position is saved before the
                // editor starts.
                viewModel.dataLiveData.value?.let {
                    listener.showProgressBar()
                    AnalyticsTracker.getInstance(itemView.context).let { tracker ->
                        tracker.sendEvent(
                            "EDIT_EXISTING_ADDRESS", tracker
                                .buildEventProperties(
                                    hashMapOf(
                                        "ADDRESS_ID" to it.userLocationId
                                    )
                                ), true
                        )
                    }
                    AppUtils.saveSelectedAddressPosition(
                        itemView.context,
                        adapterPosition
                    )
                    (itemView.context as Activity).startActivityForResult(
                        if (isNewAddressFlow(cartResponse))
                            AddEditNewAddressActivity.createIntent(
                                itemView.context,
                                cartResponse,
                                viewModel.dataLiveData.value
                            )
                        else
                            AddEditAddressActivity.createIntent(itemView.context, viewModel.dataLiveData.value),
                        200
                    )
                } ?: Toast.makeText(itemView.context, "Something went wrong", Toast.LENGTH_SHORT)
                    .show()
            }
        })
        AppUtils.setDrawableAt(itemView.delete, R.drawable.ic_delete, itemView.context, 0)
        itemView.delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Progress is shown before the null check. The dialog's Delete and Cancel buttons
                // both hide it again.
                listener.showProgressBar()
                viewModel.dataLiveData.value?.let { itData ->
                    val dialogueBoxView: View =
                        LayoutInflater.from(view.context).inflate(R.layout.dialog_alert_error, null)
                    dialogueBoxView.run {
                        alertTitle.text = "Delete address?"
                        alertMsg.text = "Are you sure you want to delete this address?"
                    }

                    // Not cancelable, so the dialog closes only through Delete or Cancel.
                    val dialogue = AlertDialog.Builder(view.context)
                        .setView(dialogueBoxView)
                        .setCancelable(false)
                        .setPositiveButton("Delete",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Needs a stored user id and a bound address, because both are
                                    // force-unwrapped and a missing one throws
                                    // NullPointerException inside this click. The id sent is read
                                    // again from the LiveData at this point.
                                    viewModel.userRepository.deleteAddress(
                                        DeleteUserAddressRequest(
                                            viewModel.userRepository.getUserId()!!,
                                            viewModel.dataLiveData.value!!.userLocationId
                                        )
                                    ).subscribeOn(viewModel.schedulerProvider.io())
                                        .observeOn(viewModel.schedulerProvider.ui())
                                        .subscribe(
                                            object : Action {
                                                // Runs on the UI scheduler after the delete
                                                // completes. The listener gets the holder's current
                                                // adapter position, the event uses the location id
                                                // captured when the delete button was tapped, and
                                                // the dialog is then dismissed.
                                                override fun run() {
                                                    this@DeliveryAddressViewHolder.listener.showMessage(
                                                        adapterPosition
                                                    )
                                                    AnalyticsTracker.getInstance(itemView.context).let { tracker ->
                                                        tracker.sendEvent(
                                                            "DELETE_EXISTING_ADDRESS",
                                                            tracker.buildEventProperties(
                                                                hashMapOf(
                                                                    "ADDRESS_ID" to itData.userLocationId
                                                                )
                                                            ),
                                                            true
                                                        )
                                                    }
                                                    dialog?.dismiss()
                                                }
                                            },
                                            object : Consumer<Throwable> {
                                                // Delete failures are dropped here, so the listener
                                                // is neither told nor given a message.
                                                override fun accept(t: Throwable?) {
                                                    // no-op
                                                }
                                            })
                                    // Runs right after subscribing, so the progress bar hides
                                    // before the delete request finishes.
                                    listener.hideProgressBar()
                                }
                            })
                        .setNegativeButton("Cancel",
                            object : DialogInterface.OnClickListener {
                                // Cancel undoes the progress that was shown when delete was
                                // tapped.
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    listener.hideProgressBar()
                                    dialog?.dismiss()
                                }
                            })
                        .create()
                    // Button colours are set in onShow because AlertDialog.getButton returns null
                    // until the dialog has been shown.
                    dialogue.setOnShowListener(object : DialogInterface.OnShowListener {
                        override fun onShow(dialog: DialogInterface?) {
                            (dialogue.getButton(AlertDialog.BUTTON_NEGATIVE)).setTextColor(
                                itemView.context.resources.getColor(R.color.text_dark_grey)
                            )
                            (dialogue.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(
                                itemView.context.resources.getColor(R.color.bright_blue)
                            )
                        }
                    })
                    dialogue.show()
                }
            }
        })
    }

    // Row-tap listener. It keeps the holder and the item view so its consumer can reach them after
    // the asynchronous check.
    private class SelectAddressClickListener(
        val holder: DeliveryAddressViewHolder,
        val view: View
    ) : View.OnClickListener {

        override fun onClick(p0: View?) {
            holder.viewModel.dataLiveData.value?.let {
                // Nothing happens if no address is bound. Errors were already passed to
                // handleError by the view model, so this subscriber ignores them.
                holder.viewModel.checkInterstateReselling(it.userPincode).subscribe(
                    SelectAddressConsumer(this),
                    object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                            // no-op
                        }
                    }
                )
            }
        }
    }

    // Same flow as SelectAddressClickListener, but attached to the radio button.
    private class RadioSelectClickListener(
        val holder: DeliveryAddressViewHolder,
        val view: View
    ) : View.OnClickListener {

        override fun onClick(p0: View?) {
            holder.viewModel.dataLiveData.value?.let {
                holder.viewModel.checkInterstateReselling(it.userPincode).subscribe(
                    RadioSelectConsumer(this),
                    object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                            // no-op
                        }
                    }
                )
            }
        }
    }

    private class SelectAddressConsumer(private val clickListener: SelectAddressClickListener) :
        Consumer<Boolean> {
        /**
         * Acts only on true: it runs selectAddress for the bound address, then calls showError
         * with this row's position and view. False or null does nothing.
         */
        override fun accept(t: Boolean?) {
            t?.let {
                if (it) {
                    selectAddress(clickListener.holder, clickListener.view,
                        clickListener.holder.viewModel.dataLiveData.value!!)
                    clickListener.holder.listener.showError(
                        clickListener.holder.adapterPosition,
                        clickListener.holder.itemView
                    )
                }
            }
        }

    }

    // Mirror of SelectAddressConsumer, used for radio-button taps.
    private class RadioSelectConsumer(private val clickListener: RadioSelectClickListener) :
        Consumer<Boolean> {
        override fun accept(t: Boolean?) {
            t?.let {
                if (it) {
                    selectAddress(
                        clickListener.holder,
                        clickListener.view,
                        clickListener.holder.viewModel.dataLiveData.value!!
                    )
                    clickListener.holder.listener.showError(
                        clickListener.holder.adapterPosition,
                        clickListener.holder.itemView
                    )
                }
            }
        }

    }

    // Private companion, so both consumer classes can share selectAddress.
    private companion object {

        fun selectAddress(
            holder: DeliveryAddressViewHolder,
            view: View,
            userAddress: NewUserAddress
        ) {
            // All six checks must pass. They short-circuit left to right, so the first failing
            // field skips the rest. Phone, pin code, second line and landmark are checked as
            // string templates, and both the second line and the landmark use the landmark rule.
            if (InputValidator.isValidName(view.context, userAddress.userName)
                && InputValidator.isValidPhoneNumber(view.context, "${userAddress.userMobileNumber}")
                && InputValidator.isValidPincode(view.context, "${userAddress.userPincode}")
                && InputValidator.isValidAddressLine(view.context, userAddress.userAddress)
                && InputValidator.isValidLandmark(view.context, "${userAddress.userAddressLine2}")
                && InputValidator.isValidLandmark(view.context, "${userAddress.userAddressLandmark}")
            ) {
                // Callers pass the bound LiveData value as userAddress, so the address saved here
                // is the same one that was just validated.
                AppUtils.saveSelectedAddress(
                    view.context, holder.viewModel.dataLiveData.value!!
                )
                AnalyticsTracker.getInstance(view.context).let { tracker ->
                    tracker.sendEvent(
                        "SELECT_EXISTING_ADDRESS ",
                        tracker.buildEventProperties(
                            hashMapOf(
                                "ADDRESS_ID" to userAddress.userLocationId
                            )
                        ), true
                    )
                }
            } else {
                // An address that fails validation goes to the same editor choice as the edit
                // button, with request code 200, after the row position is saved.
                AppUtils.saveSelectedAddressPosition(
                    holder.itemView.context,
                    holder.adapterPosition
                )
                (view.context as Activity).startActivityForResult(
                    if (holder.isNewAddressFlow(holder.cartResponse))
                        AddEditNewAddressActivity.createIntent(
                            view.context,
                            holder.cartResponse,
                            holder.viewModel.dataLiveData.value
                        )
                    else
                        AddEditAddressActivity.createIntent(view.context, holder.viewModel.dataLiveData.value),
                    200
                )
            }
        }
    }

    // Returns true for every new user. For other users it is true unless the stored checkout flow
    // is exactly "old_flow". Example: isNewUser false with no stored flow gives "", which is not
    // "old_flow", so the result is true. With "old_flow" stored, the result is false.
    fun isNewAddressFlow(response: CartResponse): Boolean {
        val sharedPref = AppPreferences.getInstance(itemView.context)
        // A missing checkout flow becomes the empty string, which counts as the new flow.
        val isNewUserFlow = AppUtils.getCheckoutFlow(sharedPref) ?: ""
        return if (!response.isNewUser) isNewUserFlow != "old_flow" else true
    }
}
