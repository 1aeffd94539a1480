/*
 * Pairs each file's base name with its absolute path, so /x/a.jpg becomes ("a", "/x/a.jpg").
 */
package app.collage.creator

import io.reactivex.functions.Function
import java.io.File

object FileNameMapper : Function<List<File>, List<Pair<String, String>>> {
    override fun apply(t1: List<File>): List<Pair<String, String>> {
        return t1.map {
            Pair(it.nameWithoutExtension, it.absolutePath)
        }
    }

}
