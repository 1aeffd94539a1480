/*
 * Holds only the Context whose contentResolver DeviceAlbumsLoader and DeviceImagesLoader query
 * MediaStore through.
 */
package app.device.image

import android.content.Context

/**
 * Gives the gallery screens (albums, images, videos) the application context their device media
 * queries run against. AppComponent2 builds one from the application context on each request.
 */
class GalleryProvider(val context: Context) {
    companion object
}
