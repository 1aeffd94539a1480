/*
 * Row view holder that builds its own ContactItemViewModel from the parent component's scheduler,
 * disposable and network helper. It then observes that view model's contact to fill in the
 * initials badge and the phone number.
 */
package app.contacts.sellto

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.analytics.UxCamTracker
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.ixneto.sell_to_your_contacts.Contact
import kotlinx.android.synthetic.main.layout_item_contact.*
import kotlinx.android.synthetic.main.layout_item_contact.view.*

class ContactViewHolder(@LayoutRes layoutRes: Int, parent: ViewGroup) :
    BaseViewHolder<Contact, ContactItemViewModel>(layoutRes, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The component must be a ScreenComponent; any other ScopeMarker throws ClassCastException
        // here.
        val screenComponent = viewHolderComponent as ScreenComponent
        val schedulerProvider = screenComponent.parentComponent.schedulerProvider()
        val compositeDisposable = screenComponent.parentComponent.compositeDisposable()
        val networkHelper = screenComponent.parentComponent.networkHelper()
        viewModel = ContactItemViewModel(schedulerProvider, compositeDisposable, networkHelper)
        // The registry lets this holder act as the lifecycle owner that bindView passes to
        // observe.
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun bindView(view: View) {
        // Keeps the initials, name and number out of UXCam session recordings.
        UxCamTracker.occludeSensitiveViews(view.contact_prefix, view.contact_name, view.contact_number)
        viewModel.dataLiveData.observe(this, {
            // Initials: first letter of the first and last word of the name
            val splitCharacters = it.contactName.split(" ")
            // Example: 'Ann Marie Lee' gives 'AL'; 'Ann ' splits into 'Ann' and an empty word, so
            // take(1) on the last word adds nothing and the result is 'A'.
            val prefix = if (splitCharacters.size > 1) {
                StringBuilder()
                    .append(splitCharacters[0].take(1))
                    .append(splitCharacters[splitCharacters.size - 1].take(1))
                    .toString()
            } else {
                splitCharacters[0][0].toString()
            }
            contact_prefix.text = prefix
            contact_number.text = it.contactPhone
        })
    }
}
