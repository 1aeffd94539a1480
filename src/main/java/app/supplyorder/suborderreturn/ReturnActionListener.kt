/*
 * Receives add-image and remove-image clicks that ReturnImagesAdapter forwards, with the position
 * of the image to remove.
 */
package app.supplyorder.suborderreturn

interface ReturnActionListener {
    fun onAddImageClick()
    fun onRemoveImageClick(position: Int)
}
