/*
 * Holds a GalleryProvider for gallery access and adds no methods of its own.
 */
package app.catalog.data

import app.device.image.GalleryProvider

class GalleryHolder(val galleryProvider: GalleryProvider)
