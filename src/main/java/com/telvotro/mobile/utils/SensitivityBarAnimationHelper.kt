/*
 * Draws a row of vertical bars. onDraw walks segments, shifts the canvas to each entry's x and
 * paints a 20-pixel-wide drawable whose height is the entry's value as a percentage of the view
 * height. Entries at or above trigSensitivity get the seek-line drawable and the rest get the gray
 * rectangle. TelvotroSensitivityBar sets trigSensitivity, animator and elapsedTime, and clears
 * segments and currentValue when it stops.
 */
package com.telvotro.mobile.utils

import android.animation.TimeAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telvotro.mobile.R

class SensitivityBarAnimationHelper constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    companion object {
        private const val STATE_IDLE = 0
    }
    @JvmField
    val segments = ArrayList<BarEntry>()
    @JvmField
    var currentValue = 0
    var trigSensitivity = 100
    var currentDrawable: Drawable? = null
    var offset = 0f
    var animator: TimeAnimator? = null
    var elapsedTime: Long = 0
    @JvmField
    var lastFrameTime: Long = 0

    init {
        currentDrawable = ContextCompat.getDrawable(context, R.drawable.bg_gray_rectangle_radius)
        val greenDrawable = ContextCompat.getDrawable(context, R.drawable.bg_seek_line)
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_seek_line)
        offset = 500f
        val scale = resources.displayMetrics.density
    }

    fun addValue(value: Int) {
        // Keeps the list at no more than 51 entries by dropping the oldest one first; the value
        // itself is stored only in currentValue and is not appended to segments here.
        if(segments.size > 50) segments.removeAt(0)
        currentValue = value
    }

    override fun onDraw(canvas: Canvas) {
        val h = height

        for(segment in segments){

            // The test reads only offset, never the segment, so either every segment is drawn or,
            // once offset is negative, none is.
            if(offset + STATE_IDLE.toFloat() < 0 || STATE_IDLE.toFloat() - offset > h){
                continue
            }
            val sc = canvas.save()
            canvas.translate(segment.x, STATE_IDLE.toFloat())

            val value = segment.value
            // Uses integer math: with h = 300 and value 40 the bar is 120 px tall, and a zero
            // value still gets 10 px.
            val barHeight = if(value==0) 10 else h * value/100
            currentDrawable = if(value >= trigSensitivity){
                ContextCompat.getDrawable(context, R.drawable.bg_seek_line)
            } else{
                ContextCompat.getDrawable(context, R.drawable.bg_gray_rectangle_radius)
            }
            currentDrawable!!.setBounds(0, 0, 20, barHeight)

            currentDrawable!!.draw(canvas)

            canvas.restoreToCount(sc)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    class BarEntry(var value: Int) {
        @JvmField
        var x = 0f
    }
}
