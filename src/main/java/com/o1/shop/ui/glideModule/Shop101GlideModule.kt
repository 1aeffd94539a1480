/*
 * Sets up Glide for the whole app: applyOptions gives it a 275 MB disk cache in internal storage,
 * and registerComponents lets it decode SVG streams into PictureDrawables and fetch URLs through
 * OkHttp with 60-second timeouts.
 */
package com.o1.shop.ui.glideModule

import android.content.Context
import android.graphics.drawable.PictureDrawable
import app.image.glide.SvgDrawableTranscoder
import app.image.glide.SvgStreamDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class Shop101GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 275 × 1024 × 1024 = 288,358,400 bytes.
        val cacheSizeBytes = 275L * 1024 * 1024
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "AcmeMart", cacheSizeBytes))
        println("Glide Cache -")
    }

    /**
     * Returning false keeps Glide from also scanning the manifest for older module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        // append adds the SVG decoder after the built-in InputStream decoders; together with the
        // transcoder above, an SVG load resolves InputStream to SVG to PictureDrawable.
        registry.append(InputStream::class.java, SVG::class.java, SvgStreamDecoder())
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build()
        val factory = OkHttpUrlLoader.Factory(okHttpClient)
        // replace removes Glide's default GlideUrl loaders, so every URL fetch uses this client.
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }
}
