/*
 * Draws the picture as usual into an offscreen layer, then paints a filled circle with DST_IN.
 * Only the pixels inside that circle stay, so the picture appears round and centred in the view.
 */
package com.jaldalio.cleanuser.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形图片: the picture cropped to the largest circle in the view
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        // the picture fills the circle unless the layout says otherwise
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The separate layer makes DST_IN clear only this view's pixels, not what the parent drew
        // underneath. restoreToCount then composites the layer back.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.onDraw(canvas)
        // The radius is half the shorter side: a 100x60 view gets a circle of radius 30 at (50,
        // 30).
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, mMaskPaint)
        canvas.restoreToCount(layer)
    }
}
