/*
 * Bundles a store id, a limit and an offset with an image file and its imageBase64Hash string, and
 * all of these are mutable.
 */
package com.melvevia.client.remote.request

import java.io.File

data class ImageSearchCatalogueFetchRequest(var storeId: Long,
                                            var limit: Int,
                                            var offset: Int,
                                            var imageBase64Hash: String,
                                            var imageFile: File)
