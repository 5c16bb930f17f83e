/*
 * Before each draw, builds a rounded rectangle of the view's current size with a fixed 5 dp radius
 * and clips the canvas to it.
 */
package com.gj.basemodule.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import tv.zenlemex.core.util.ScreenUtil

/**
 * An ImageView that clips its drawing to rounded corners.
 */
class CornerImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val radius = ScreenUtil.dpToPx(5).toFloat()
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // addRoundRect appends to the path, so without reset the shapes from earlier sizes would
        // stay in it.
        clip.reset()
        clip.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
