/*
 * Serializable wrapper around a reassignable list of product ids.
 */
package app.productcollection

import java.io.Serializable

data class ProductIdsModel(var mListOfProductsIds : List<Long>) : Serializable
