/*
 * Loads typefaces from the app's assets and keeps each one in a process-wide map keyed by its
 * asset path, so later calls reuse the same object. getStyledTypeface only maps a style number to
 * a path and goes through loadTypeface, so every styled font shares this cache.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import java.util.Hashtable

/**
 * Hashtable makes single reads and writes synchronized, but two threads may both create the same
 * typeface before one is cached.
 */
object StyledTypefaceCache {

    private val cache = Hashtable<String, Typeface>()

    /**
     * Returns a [Typeface], creating one if necessary and
     * adding it to the cache for subsequent calls.
     *
     * @param fontName The name of the font from the assets
     * directory, including the extension (ex: "arial.ttf").
     * @param context
     */
    fun loadTypeface(fontName: String, context:Context): Typeface {
        // A miss means the font was never loaded or failed to load before; both cases try the
        // asset again.
        var tf = cache[fontName]
        if (tf == null) {
            try {
                //load as asset
                tf = Typeface.createFromAsset(context.assets, fontName)
            } catch (e: Exception) {
                // Fonts that fail to load from assets are not cached, so each call retries the
                // asset first.
                return AppUtils.getTypefaceForFont(fontName)
            }

            // Only a typeface that was created from the asset is stored, so the fallback from
            // AppUtils never enters the cache.
            cache[fontName] = tf
        }
        // tf is set on both paths that reach here, either from the map or from createFromAsset;
        // the !! only satisfies the nullable var.
        return tf!!
    }
    /**
     * Style index 1 to 4 picks bold, italic, medium or light; any other value, including 0, gives
     * regular.
     */
    fun getStyledTypeface(context:Context ,styleIndex:Int) :Typeface{
        // Example: 3 loads fonts/Roboto-Medium.ttf, while 7 or -1 fall through to
        // fonts/Roboto-Regular.ttf.
        return when(styleIndex){
            1 ->loadTypeface("fonts/Roboto-Bold.ttf", context)
            2 ->loadTypeface("fonts/Roboto-Italic.ttf", context)
            3 ->loadTypeface("fonts/Roboto-Medium.ttf", context)
            4 ->loadTypeface("fonts/Roboto-Light.ttf", context)
            else ->loadTypeface("fonts/Roboto-Regular.ttf", context)
        }
    }

}
