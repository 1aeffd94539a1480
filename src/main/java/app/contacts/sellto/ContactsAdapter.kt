/*
 * Adapter for the contact picker that binds every row through ContactViewHolder. Rows whose name
 * appears in addedContactNames are shown disabled, with a greyed, tagged name. Taps on the other
 * rows pass the contact's name and phone to contactClickListener.
 */
package app.contacts.sellto

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.sell_to_your_contacts.Contact
import kotlinx.android.synthetic.main.layout_item_contact.*

class ContactsAdapter(parentLifeCycle: Lifecycle, contacts: ArrayList<Contact>) : BaseAdapter<Contact, ContactViewHolder>(parentLifeCycle, contacts) {

    // Receives the name and phone of a tapped contact; while it is null, taps do nothing.
    var contactClickListener: ((String, String) -> Unit)? = null

    // Matched by exact name, so every contact that shares a listed name is disabled.
    var addedContactNames = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder = ContactViewHolder(R.layout.layout_item_contact, parent)

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val contact = this.dataList[position]
        holder.itemView.apply {
            // The listener is set on every bind, disabled rows included, and looks the contact up
            // by the position captured at bind time.
            setOnClickListener {
                contactClickListener?.invoke((getItem(position) as Contact).contactName,
                    (getItem(position) as Contact).contactPhone)
            }
        }

        // Both branches set every view property because holders are recycled; without the else
        // branch, a reused row would keep another contact's disabled look.
        if (addedContactNames.contains(contact.contactName)) {
            holder.itemView.apply {
                isEnabled = false
                // setOnClickListener above turns clickability back on, so this must come after it.
                isClickable = false
            }
            holder.contact_prefix.isEnabled = false
            holder.contact_name.apply {
                setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.charcoal_grey_disable))
            }
            holder.contact_number.apply {
                setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.charcoal_grey_disable))
            }
            holder.contact_name.text = holder.itemView.context.getString(R.string.SELLTOCONTACTS_already_added_tag, contact.contactName)
        } else {
            holder.itemView.apply {
                isEnabled = true
                isClickable = true
            }
            holder.contact_prefix.isEnabled = true
            holder.contact_name.apply {
                setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.charcoal_grey))
            }
            holder.contact_number.apply {
                setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.gray_shade_2))
            }
            holder.contact_name.text = contact.contactName
        }
    }
}
