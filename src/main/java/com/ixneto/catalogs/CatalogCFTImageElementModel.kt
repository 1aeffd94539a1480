/*
 * Describes one image tile: the first five properties come from JSON, and the last six are
 * unannotated vars, which Gson skips when it requires @Expose.
 */
package com.ixneto.catalogs

import com.ixneto.ActionInfo
import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Java serialization of this class works only if ActionInfo is serializable too.
 */
data class CatalogCFTImageElementModel(
    @field:a @c("tileImageId") val tileImageId: Long,
    @field:a @c("imageUrl") val imageUrl: String,
    @field:a @c("tileId") val tileId: Long,
    @field:a @c("aspectRatio") val aspectRatio: Float,
    @field:a @c("actionInfo") val actionInfo: ActionInfo,

    var width: Int,
    var height: Int,
    var templateId: Int,
    var position: Int,
    var pageName: String,
    var sharingText: String?

) : Serializable {

}
