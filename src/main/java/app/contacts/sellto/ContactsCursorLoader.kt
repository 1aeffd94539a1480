/*
 * Reads every row of a contacts cursor into a column-name map and emits that map to the
 * subscriber. For each row, it keeps one cleaned phone number per display name. Once the cursor is
 * used up, those pairs become Contact objects added to viewModel.contacts, which are sorted by
 * name when there is more than one. The stream then completes and a SUCCESS Resource carrying true
 * is posted to contactsLoadedLiveData. An empty cursor goes straight to completion and the same
 * post, while an exception goes to the emitter instead.
 */
package app.contacts.sellto

import android.database.Cursor
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.sell_to_your_contacts.Contact
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Comparator
import java.util.HashMap

/**
 * The cursor and view model are shared by every subscription, and each call to subscribe rewinds
 * the cursor with moveToFirst and adds its results to viewModel.contacts.
 */
class ContactsCursorLoader<T>(private val viewModel: ContactProfileViewModel, private val cursor: Cursor) : ObservableOnSubscribe<Map<String, Any?>> {

    override fun subscribe(emitter: ObservableEmitter<Map<String, Any?>>) {

        val state = ResourceStatus.SUCCESS
        try {
            // moveToFirst returns false when the cursor has no rows.
            when (cursor.moveToFirst()) {
                false -> {
                    emitter.onComplete()
                    viewModel.contactsLoadedLiveData.postValue(
                    Resource(
                            state,
                            true
                    )
                    )
                }

                true -> {
                    // One map is reused for every row, so each column's key is overwritten by the
                    // latest row's value; phoneNumberList is keyed by display name, giving at most
                    // one number per name.
                    val contactMap = HashMap<String, Any?>()
                    val phoneNumberList = HashMap<String, String>()

                    do {
                        for (i in 0..cursor.columnCount - 1) {
                            val colName = cursor.getColumnName(i)
                            // Each value is read with the getter matching its SQLite storage type,
                            // so integer columns arrive as Int and text columns as String.
                            when (cursor.getType(i)) {
                                Cursor.FIELD_TYPE_NULL -> contactMap[colName] = null

                                Cursor.FIELD_TYPE_INTEGER -> contactMap[colName] = cursor.getInt(i)

                                Cursor.FIELD_TYPE_FLOAT -> contactMap[colName] = cursor.getFloat(i)

                                Cursor.FIELD_TYPE_STRING -> contactMap[colName] = cursor.getString(i)

                                Cursor.FIELD_TYPE_BLOB -> contactMap[colName] = cursor.getBlob(i)
                            }
                        }
                        emitter.onNext(contactMap)
                        // Only rows whose has_phone_number value is positive continue; the cast
                        // requires that column to hold an integer.
                        if(contactMap.isNotEmpty() && contactMap["has_phone_number"] as Int > 0) {

                            var phoneNumber = (contactMap["data1"] as String?)
                            val displayName = (contactMap["display_name"] as String?)
                            val phoneType = (contactMap["data2"] as String?)
                            if (!phoneNumber.isNullOrEmpty()) {
                                // Spaces are stripped and anything from "@" on is dropped, so "+91
                                // 98765 43210" becomes "+919876543210" and "12345678901@x" becomes
                                // "12345678901".
                                phoneNumber = phoneNumber.replace(" ", "")
                                if (phoneNumber.contains("@")) {
                                    phoneNumber = phoneNumber.split("@")[0]
                                }
                                // The pattern allows an optional leading plus and then 10 to 13
                                // digits: "+919876543210" (12 digits) passes and "12345" fails. An
                                // existing name is overwritten only when this row's data2 equals
                                // "WhatsApp", so otherwise the first valid number wins.
                                if (!displayName.isNullOrEmpty() && phoneNumber.matches("^[+]?[0-9]{10,13}$".toRegex())
                                    && (!phoneNumberList.containsKey(displayName) || phoneType.equals("WhatsApp"))) {
                                    phoneNumberList[displayName] = phoneNumber
                                }
                            }
                            // The same test is applied again to the cleaned number, so a
                            // qualifying row stores the same name and number pair a second time.
                            if (!phoneNumber.isNullOrEmpty() && !displayName.isNullOrEmpty()
                                && phoneNumber.matches("^[+]?[0-9]{10,13}$".toRegex())
                                && (!phoneNumberList.containsKey(displayName) || phoneType.equals("WhatsApp"))) {
                                phoneNumberList[displayName] = phoneNumber
                            }
                        }
                    } while (cursor.moveToNext())


                    // prepare all the contacts along with their names
                    for ((key, value) in phoneNumberList) {
                        // HashMap iteration order is unspecified, which is why the list is sorted
                        // afterwards.
                        viewModel.contacts.add(Contact(key, value))
                    }


                    // sort the contacts
                    viewModel.contacts.takeIf { it.size > 1 }
                            ?.sortWith(ContactNameComparator())


                    // The live data is posted only after contacts are added and sorted, so an
                    // observer reading viewModel.contacts sees the finished list.
                    emitter.onComplete()
                    viewModel.contactsLoadedLiveData.postValue(
                            Resource(
                                state,
                                true
                            )
                    )
                }
            }
        } catch (e: Exception) {
            // Cast failures on the row map also end up here, and in that case no live data is
            // posted.
            emitter.onError(e)
        }
    }

    /**
     * compareValues orders null names before non-null ones, and the casts mean this comparator
     * works only on Contact elements.
     */
    class ContactNameComparator<T> : Comparator<T> {
        override fun compare(name1: T, name2: T): Int = compareValues(
            (name1 as Contact).contactName,
            (name2 as Contact).contactName
        )
    }
}
