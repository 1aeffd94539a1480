/*
 * Holds a store id with a limit and an offset for paging, and all three are mutable.
 */
package com.melvevia.client.remote.request

data class JoinedFbGroupsFetchRequest(var storeId: Long,
                                      var limit: Int,
                                      var offset: Int)
