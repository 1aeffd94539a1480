package com.ixneto.sell_to_your_contacts

/*
* List Element Model
*
* Wraps a list of elements of type T in *listElements*
*
* */
data class ListElement<T>(

        val listElements: List<T>
)
