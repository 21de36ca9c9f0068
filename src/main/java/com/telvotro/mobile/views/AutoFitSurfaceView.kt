/*
 * A SurfaceView whose measured height follows a stored ratio. Once setAspectRatio saves height
 * divided by width, onMeasure keeps the full offered width and derives the height from it; until
 * then it takes the offered size unchanged.
 */
package com.telvotro.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

open class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : SurfaceView(context, attrs, 0) {

    private var aspectRatio = 0f

    fun setAspectRatio(width: Int, height: Int) {
        require(width > 0 && height > 0) { "Size cannot be negative" }
        aspectRatio = height.toFloat() / width.toFloat()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            val newWidth: Int
            val newHeight: Int
            newWidth = width
            // For example, setAspectRatio(3, 4) stores 1.333, so an offered width of 1080 gives a
            // height of 1440 whatever the height spec says.
            newHeight = (width * aspectRatio).roundToInt()
            setMeasuredDimension(newWidth, newHeight)
        }
    }
}
