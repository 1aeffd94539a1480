/*
 * ContactsCursorLoader wraps a content-resolver cursor in an Observable that runs on the io
 * scheduler, and its results reach the view model through MapConsumer and ErrorConsumer. Once
 * contactsLoadedLiveData reports, the fragment hides the loader and hands viewModel.contacts to
 * the adapter. A tap goes back to the host activity through showContactProfile.
 */
package app.contacts.sellto

import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import com.o1.dash101.R
import com.o1.shop.ui.sellToContacts.SellToContactsActivity
import io.reactivex.Observable

/**
 * The phone's contacts (those with a 10 to 13 digit number, see ContactsCursorLoader), sorted by
 * name; the ones already added (EXISTING_CONTACTS) are shown disabled. Picking one opens its
 * profile form.
 */
class ContactSelectionFragment : BaseViewModelFragment<ContactProfileViewModel>() {

    lateinit var contactsAdapter: ContactsAdapter

    override fun getLayoutId(): Int = R.layout.fragment_contact_selection

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).run {
            viewModel = sellToContactsViewModel
            // Starts empty; only the contactsLoadedLiveData observer fills it.
            contactsAdapter = ContactsAdapter(fragmentModule.fragment.lifecycle, ArrayList())
        }
    }

    override fun initViews(view: View) {
        // With no argument the list is empty, so no contact is disabled.
        contactsAdapter.addedContactNames = arguments?.getStringArrayList("EXISTING_CONTACTS") ?: arrayListOf()
        // The cast requires SellToContactsActivity as host; 0L, false, an empty string and an
        // empty list fill the remaining arguments.
        contactsAdapter.contactClickListener = { name, phone ->
            (activity as SellToContactsActivity).showContactProfile(name, phone, 0L, false, "", ArrayList())
        }
        view.findViewById<RecyclerView>(R.id.contact_selection_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contactsAdapter
        }
        view.findViewById<ImageView>(R.id.contact_selection_back).setOnClickListener { activity?.onBackPressed() }
        loadContacts()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.contactsLoadedLiveData.observe(this, Observer {
            setLoaderVisible(false)
            // On failure the list keeps what it showed.
            if (it.isSuccess) contactsAdapter.updateItems(viewModel.contacts)
        })
    }

    /** Reads the phone numbers of the device's contacts off the main thread. */
    private fun loadContacts() {
        // With a null cursor the method returns before the loader shows, leaving the list empty.
        val cursor = requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null) ?: return
        setLoaderVisible(true)
        // Cleared first so that a reload does not append to earlier contacts.
        viewModel.contacts.clear()
        // doFinally closes the cursor on completion, error or disposal, and the view model's
        // compositeDisposable owns the subscription.
        viewModel.compositeDisposable.add(
            Observable.create(ContactsCursorLoader<Map<String, Any?>>(viewModel, cursor))
                .subscribeOn(viewModel.schedulerProvider.ioScheduler)
                .doFinally { cursor.close() }
                .subscribe(MapConsumer<Any>(viewModel), ErrorConsumer<Any>(viewModel))
        )
    }
}
