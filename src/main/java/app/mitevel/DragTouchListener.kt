/*
 * Drags a marker view inside the camera info layout and, on release, saves its centre as image
 * coordinates on the last stack frame. Each move adds the finger's shift within the view to the
 * saved view position, then clamps the result. The activity's offsetX, offsetY and scaleFactor
 * must already be set when touches arrive.
 */
package app.mitevel

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity

class DragTouchListener(private val activity: MiteVelModActivity) : View.OnTouchListener {

    /**
     * Touch point inside the view at ACTION_DOWN.
     */
    private var downPoint: PointF = PointF()
    /**
     * View position after the last down or move.
     */
    private var lastPoint: PointF = PointF()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint[event.x] = event.y
                lastPoint[view.x] = view.y
            }
            MotionEvent.ACTION_MOVE -> {
                var currentX = lastPoint.x + event.x - downPoint.x
                // Keeps the centre within the layout width: with width 640 and offsetX 20, x 700
                // clamps to 620 and x -50 clamps to -20.
                currentX =
                    if (currentX < 0 - activity.offsetX) 0 - activity.offsetX
                    else if (currentX >= activity.binding.cameraInfoLayout.width.toFloat() - activity.offsetX) activity.binding.cameraInfoLayout.width - activity.offsetX else currentX
                view.x = currentX
                var currentY = lastPoint.y + event.y - downPoint.y
                currentY =
                    if (currentY < 0 - activity.offsetY) 0 - activity.offsetY
                    else if (currentY >= activity.binding.cameraInfoLayout.height.toFloat() - activity.offsetY) activity.binding.cameraInfoLayout.height - activity.offsetY else currentY
                view.y = currentY
                // This is needed because event coordinates are relative to the view, which has
                // just moved.
                lastPoint[view.x] = view.y
            }
            MotionEvent.ACTION_UP -> {
                activity.viewModel.apply {
                    // x and y are the centre scaled by scaleFactor; y is flipped to count from the
                    // bottom, so at scale 1 height 720, y 100 and half-height 20 give 600.
                    val xy = Pair(
                        ((view.x + activity.offsetX) * activity.scaleFactor).toInt(),
                        (activity.layoutHeight - (view.y + activity.offsetY) * activity.scaleFactor).toInt()
                    )
                    if (view.id == R.id.nearest_cursor_Image) {
                        // This throws if stackFrames is empty; the nearest cursor fills nearPoints
                        // and any other view fills farPoints.
                        stackFrames.lastOrNull()!!.nearPoints = xy
                    } else {
                        stackFrames.lastOrNull()!!.farPoints = xy
                    }
                    selectionList.value = stackFrames
                    updateStatus()
                }
            }
        }
        return true
    }
}
