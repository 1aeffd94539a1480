/*
 * Holds an optional show flag together with an optional popup title and description.
 */
package com.ixneto

data class Popup(val showPopup:Boolean?, val popupTitle:String?,val popupDescription:String?)
