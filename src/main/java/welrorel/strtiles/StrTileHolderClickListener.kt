/*
 * Link from each tile view holder back to its adapter, which passes clicks on to
 * StrTileClickListener.
 */
package welrorel.strtiles

interface StrTileHolderClickListener {
    fun onTileHolderClicked(position: Int, featureName: String)
}
