package app.catalog.data

import com.melvevia.client.remote.NetworkService
import io.reactivex.Single
import java.io.File

/**
 * Holds the network service for profile calls, and reads back the images of a saved collage.
 */
class ProfileRemoteSource(
    val networkService: NetworkService
) {

    /**
     * The images ImageFileCopier wrote for a collage, "<directory>/<collageId>_N.jpeg", in N
     * order.
     */
    fun getCollageFiles(collageId: Long, directory: String): Single<List<File>> = Single.fromCallable {
        File(directory).listFiles { file -> file.name.startsWith("${collageId}_") }.orEmpty()
            .sortedBy { it.name.substringAfter('_').substringBefore('.').toIntOrNull() ?: 0 }
    }
}
