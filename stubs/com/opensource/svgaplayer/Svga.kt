// Stand-in for the SVGA animation player, a renderer that is not rebuilt: the parser reads the
// asset's bytes, the drawable fills its bounds with one plain colour, and the view only marks
// whether it is animating.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView
import java.io.IOException

class SVGAVideoEntity(val data: ByteArray)

class SVGADrawable(val videoItem: SVGAVideoEntity) : ColorDrawable(0x6633B5E5)

class SVGAParser(private val context: Context) {
    interface ParseCompletion {
        fun onComplete(svgaVideoEntity: SVGAVideoEntity)

        fun onError()
    }

    fun J(assetName: String, callback: ParseCompletion) {
        val data = try {
            context.assets.open(assetName).use { it.readBytes() }
        } catch (e: IOException) {
            return callback.onError()
        }
        callback.onComplete(SVGAVideoEntity(data))
    }
}

class SVGAImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    var isAnimating = false
        private set

    fun y() {
        isAnimating = true
    }

    fun F(clear: Boolean) {
        isAnimating = false
        if (clear) setImageDrawable(null)
    }
}
