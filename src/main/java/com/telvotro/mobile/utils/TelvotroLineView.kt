/*
 * Draws one straight 5-pixel melon-colored line from pointA to pointB. Both points must be set
 * through updatePointA and setPointB before the first draw, because reading an unset lateinit
 * point throws.
 */
package com.telvotro.mobile.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telvotro.mobile.R

class TelvotroLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    lateinit var pointA: PointF
    private lateinit var pointB: PointF
    var paint = Paint()

    fun updatePointA(point: PointF) {
        pointA = point
    }

    fun setPointB(point: PointF) {
        pointB = point
    }

    /**
     * Color and stroke width are written on every draw, so any changes made to paint from outside
     * are overwritten.
     */
    override fun onDraw(canvas: Canvas?) {
        paint.color = ContextCompat.getColor(context, R.color.melon)
        paint.strokeWidth = 5f
        canvas?.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paint)

        super.onDraw(canvas)
    }
}
