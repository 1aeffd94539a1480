/*
 * Makes sure the gallery directory exists, then lists the files in it whose names belong to one
 * owner, leaving collages out.
 */
package app.catalog.data

import com.kbeanie.imagechooser.exceptions.ChooserException
import java.io.File
import java.util.concurrent.Callable

class ImageFileLister(
    val store: ProfileRemoteSource,
    val directoryPath: String,
    val ownerId: Long,
) : Callable<List<File>> {
    override fun call(): List<File> {
        val mGalleryFolder = File(directoryPath)
        val directory = File(mGalleryFolder.absolutePath)
        // The isDirectory check lets the call pass when mkdirs fails because the directory already
        // appeared; otherwise it throws ChooserException.
        if (!directory.exists() && !directory.mkdirs() && !directory.isDirectory) {
            throw ChooserException("Error creating directory: $directory")
        }
        val tmpFiles = mGalleryFolder.listFiles()
        val allFiles = mutableListOf<File>()
        // For owner 12, "12_1.jpeg" is kept but "123_1.jpeg" and "12_collage.jpeg" are not;
        // listFiles returns null on an I/O error, and the !! then throws.
        tmpFiles!!.forEach {
            // keep this owner's images, skipping generated collages
            if (it.name.startsWith("${ownerId}_") && !it.name.contains("collage"))
                allFiles.add(it)

        }
        return allFiles
    }
}
