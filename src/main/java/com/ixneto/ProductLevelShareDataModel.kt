/*
 * Pairs a catalog id with that catalog's margin, both as longs.
 */
package com.ixneto

data class ProductLevelShareDataModel(val catalogId: Long,
                                      val catalogMargin: Long)
