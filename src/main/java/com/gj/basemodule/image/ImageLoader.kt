/*
 * One shared loader: each call blanks the view, decodes the url on a cached thread pool and posts
 * the drawable to the main looper; loadImage uses radius 0.
 */
package com.gj.basemodule.image

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reads images from http or file urls off the main thread and shows them on the main thread.
 */
class ImageLoader private constructor() {
    companion object {
        private val instance = ImageLoader()

        fun getInstance() = instance
    }

    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        loadRoundImage(context, imageView, url, 0)
    }

    fun loadRoundImage(context: Context, imageView: ImageView, url: String?, radiusPx: Int) {
        // Blanking first means a null or empty url leaves the view empty rather than showing its
        // old image.
        imageView.setImageDrawable(null)
        if (url.isNullOrEmpty()) return
        executor.execute {
            val bitmap = try {
                // A malformed url throws MalformedURLException, which is an IOException, and bytes
                // that aren't an image decode to null; either way the task ends and the view stays
                // blank.
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            } ?: return@execute
            val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            drawable.cornerRadius = radiusPx.toFloat()
            main.post { imageView.setImageDrawable(drawable) }
        }
    }
}
