/*
 * Mutable width and height pair, with no JSON mapping.
 */
package com.ixneto.catalogs

data class CatalogCftCalculations (
    var width: Int,
    var height: Int
)
