/*
 * Gson model for one page of shared catalogues, holding a status code, a message, the catalogue
 * list and a pagination key. Each field carries Expose, so it is still read when Gson is built to
 * skip fields without that annotation.
 */
package com.melvevia.client.remote.response

import com.ixneto.catalogs.Catalog
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SharedCatalogsFeedResponse constructor(@field:Expose
                                                  @field:SerializedName("statusCode")
                                                  var statusCode:String,
                                                  @field:Expose
                                                  @field:SerializedName("message")
                                                  var message:String,
                                                  @field:Expose
                                                  @field:SerializedName("catalogues")
                                                  var catalogues:List<Catalog>,
                                                  @field:Expose
                                                  @field:SerializedName("paginationKey")
                                                  var paginationKey:Long)
