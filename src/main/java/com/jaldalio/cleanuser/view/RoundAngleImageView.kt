/*
 * Draws the image and then masks it to a rounded rectangle. onDraw renders the normal image into
 * an offscreen layer. It then paints a rounded rect with DST_IN, which keeps image pixels only
 * where the rect is opaque, so the corners become transparent once the layer is restored.
 */
package com.jaldalio.cleanuser.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jaldalio.cleanuser.R

/**
 * 圆角图片: the picture with rounded corners (radius roundAngleRadius, 8dp by default)
 */
class RoundAngleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mRadius: Float
    private val mMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the destination, here the image, only where the source shape has alpha, and
        // ANTI_ALIAS_FLAG smooths the curved edges.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView)
        // The 8dp default is converted to pixels with the screen density, so a density of 3 gives
        // a radius of 24px.
        mRadius = a.getDimension(R.styleable.RoundAngleImageView_roundAngleRadius, 8 * resources.displayMetrics.density)
        a.recycle()
        // CENTER_CROP applies only when the XML sets no android:scaleType, so an explicit value in
        // a layout still wins.
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            scaleType = ScaleType.CENTER_CROP
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The offscreen layer keeps DST_IN from erasing whatever is already drawn beneath this
        // view. Only this view's own pixels are masked.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.onDraw(canvas)
        canvas.drawRoundRect(0f, 0f, w, h, mRadius, mRadius, mMaskPaint)
        canvas.restoreToCount(layer)
    }
}
