/*
 * Forwards a contact list and a numeric id to the network service, wrapping the list in a
 * ListElement and returning the service's RxJava Single, imported as v.
 */
package com.o1.shop.data.repository

import com.melvevia.client.remote.NetworkService
import com.ixneto.sell_to_your_contacts.Contact
import com.ixneto.sell_to_your_contacts.ListElement
import io.reactivex.Single as v
import retrofit2.http.Body

class SellToContactsRepository(val networkService: NetworkService) {

    fun sendContactsToSell(@Body listOfContacts: List<Contact>, id : Long):
            v<Any> = networkService.sendContactsToSell(ListElement(listOfContacts),id)
}
