package com.ixneto.sell_to_your_contacts

/*
* Contact Model
* This class represent one element in the contact list or a phone contact
* Holds the name and phone number
* */
data class Contact(
        val contactName : String,
        val contactPhone : String
)
