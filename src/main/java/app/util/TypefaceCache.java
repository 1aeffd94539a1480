/*
 * Caches typefaces by asset path in a synchronized Hashtable, so each font file is loaded from
 * assets once. When loading throws, the AppUtils fallback is returned without being cached, so the
 * next call tries the asset again.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    public static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeface(String path, Context context) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                return AppUtils.getTypefaceForFont(path);
            }

            cache.put(path, typeface);
        }
        return typeface;
    }
}
