/*
 * Parses an InputStream into an AndroidSVG SVG for Glide. When Glide asks for a concrete size, it
 * also resizes the document so the later rendering step draws at that size.
 */
package app.image.glide

import android.util.Log
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * This returns true for every stream, so Glide offers this decoder any InputStream it is
     * registered for.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
        try {
            val svg = SVG.getFromInputStream(source)
            Log.i(
                "SvgDecoder",
                "width: $width height: $height target: ${Target.SIZE_ORIGINAL} DocWidth: ${svg.documentWidth} DocHeight: ${svg.documentHeight}"
            )
                // Each dimension is handled on its own. A concrete size replaces the document
                // width or height, while SIZE_ORIGINAL keeps the SVG's own value for that
                // dimension.
                if (width != Target.SIZE_ORIGINAL)
                    svg.documentWidth = width.toFloat()
                if (height != Target.SIZE_ORIGINAL)
                    svg.documentHeight = height.toFloat()
            return SimpleResource(svg)
        } catch (ex: SVGParseException) {
            // The parse error is rethrown as an IOException with the original as its cause, so
            // Glide treats it as a failed decode.
            throw IOException("Cannot load SVG from stream", ex)
        }
    }
}
