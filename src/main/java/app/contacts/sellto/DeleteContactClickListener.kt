/*
 * Click handler for a delete confirmation that sends the delete request for the fragment's current
 * contact and then closes the dialog.
 */
package app.contacts.sellto

import android.app.Dialog
import android.view.View
import app.ui.decor.Resource

class DeleteContactClickListener(
    private val viewModel: ContactProfileFragment,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(viewModel) {
            viewModel.run {
                // Name and number are asserted non-null and throw if absent; the id is passed as
                // is.
                val contactName = contactName!!
                val contactPhone = contactNumber!!
                val contactId = contactId
                profileStatus.postValue(
                    Resource.loading()
                )
                // The store id is asserted non-null; success reaches profileStatus through
                // SuccessConsumer, errors reach handleError through ErrorConsumer.
                compositeDisposable.add(
                    sellToContactRepository.networkService
                        .deleteProfiledContact(userRepository.getStoreId()!!,
                            contactName,
                            contactPhone,
                            contactId)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .subscribe(SuccessConsumer<Any>(this), ErrorConsumer<Any>(this))
                )
            }
            // The dialog closes as soon as the request is sent, without waiting for its result.
            dialog.dismiss()
        }
    }
}
