/*
 * Callback for the owner of the tile list, which StrTileAdapter calls with the clicked tile's
 * position and feature name.
 */
package welrorel.strtiles

interface StrTileClickListener {
    fun onFeatureClicked(position: Int, featureName: String)
}
