/*
 * Mutable tile event data; every field starts null until set.
 */
package com.ixneto.catalogs

data class PersonalizedTileEvents(var position: Int? = null, var noOfItems: Int? = null,
                                  var cta: String? = null, var tileType: Int? = null)
