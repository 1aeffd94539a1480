/*
 * Turns a parsed SVG into a drawable for Glide. It records the SVG's drawing commands into a
 * Picture and wraps them in a PictureDrawable inside a SimpleResource.
 */
package app.image.glide

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable>? {
        val svg = toTranscode.get()
        // The picture is recorded at the SVG's document size, so any size the decoder set
        // beforehand decides the picture's bounds.
        val picture: Picture = svg.renderToPicture()

        var drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
