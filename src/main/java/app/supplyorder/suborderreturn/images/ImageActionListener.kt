/*
 * Click callbacks from an image tile, which ReturnImagesAdapter implements to pass them up.
 */
package app.supplyorder.suborderreturn.images

interface ImageActionListener {
    fun onAddImageClick()
    fun onRemoveImageClick(position: Int)
}
