/*
 * Holds one optional image URL string, which is null when none is set.
 */
package com.ixneto

data class DranoLiaModel (var imageUrl:String? = null)
