/*
 * Holds the gallery provider that the fragment hands to AlbumSource when loading albums.
 */
package app.telrotia.ui2

import app.device.image.GalleryProvider

class GalleryRepository(val galleryProvider: GalleryProvider)
