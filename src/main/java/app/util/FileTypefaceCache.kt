/*
 * Loads typefaces from file paths into a Hashtable keyed by path, falling back to a Roboto
 * typeface from StyledTypefaceCache when a file can't be loaded.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import java.io.File
import java.util.Hashtable

/**
 * Caches typefaces by file path so each file is read at most once in normal use.
 */
class FileTypefaceCache(val context: Context) {

    val cache = Hashtable<String, Typeface>()

    fun getTypeface(path: String): Typeface {
        // The lookup and put are separate calls, so two threads missing the same path together may
        // both load it; the later put wins.
        var typeface = cache.get(path)
        if (typeface == null) {
            try {
                // createFromFile throws on a missing or unreadable file, which leads to the
                // fallback below.
                typeface = Typeface.createFromFile(File(path))
            } catch (e: Exception) {
                // The fallback is stored under the requested path, so a bad path keeps returning
                // Roboto and is not retried.
                typeface = StyledTypefaceCache.loadTypeface("fonts/Roboto-Regular.ttf", this.context)
            }

            cache.put(path, typeface!!)
        }
        return typeface
    }

}
