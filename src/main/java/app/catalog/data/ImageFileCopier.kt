/*
 * Copies chosen device images into a directory, naming them by product id and 1-based position,
 * and returns the new absolute paths in selection order.
 */
package app.catalog.data

import app.device.image.DeviceImage
import java.io.File
import java.util.concurrent.Callable

class ImageFileCopier(
    val directoryPath: String,
    val productId: String,
    val selectedSegmentItems: List<DeviceImage>
) : Callable<List<String>> {
    override fun call(): List<String> {
        val galleryFolderPrefix = directoryPath + File.separator + productId
        // For directory "/d", product "7" and two images, the files are "/d/7_1.jpeg" and
        // "/d/7_2.jpeg", and any existing files are overwritten.
        return selectedSegmentItems
            .mapIndexed { index, item ->
                File("${galleryFolderPrefix}_${index.plus(1)}.jpeg")
                    .also { fileDestination ->
                        File(item.toUri().path).copyTo(fileDestination, true)
                    }.absolutePath
            }
    }
}
