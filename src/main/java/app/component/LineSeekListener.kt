/*
 * Moves the connecting lines between a row of draggable items while one of them is dragged, and
 * writes that item's value and percentage into its labels. Each drag computes an end point from
 * the item's geometry and drag offset, and a start point that is either fixed for the first item
 * or the end point the previous item last stored. The fragment's tempXposLines and tempYposLines
 * arrays are the shared state: each item stores its end point there, and the next item reads it as
 * its start point.
 */
package app.component

import android.graphics.PointF
import app.widget.ItemInfo
import app.widget.SelectionListener
import kotlin.math.roundToLong

internal class LineSeekListener(
    private val fragment: IntervalFragment,
    private val position: Int
) : SelectionListener {
    override fun onItemDragged(item: ItemInfo, offsetY: Float, rawOffsetY: Float, fromUser: Boolean) {
        // Maps offsetY into the padded span of the item. For example, with height 300, both
        // paddings 10 and maxProgress 100, an offset of 50 gives effective 280 and currentY 10 +
        // 140 = 150.
        val effectiveHeight = item.height - item.paddingTop - item.paddingBottom
        val currentY = item.paddingTop + effectiveHeight * offsetY / item.maxProgress
        fragment.startPoint = if (position == 0) {
            PointF(
                0.0f,
                item.height / 2.0f +
                        (fragment.binding.inputBinding.editText).height +
                        fragment.binding.headerView.height / 2
            )
        } else {
            PointF(
                (fragment.tempXposLines[position - 1]),
                (fragment.tempYposLines[position - 1])
            )
        }
        // X is the item's horizontal centre. Y is measured from the top of the item, so a larger
        // offset raises the point; in the example, item.height - currentY adds 150.
        fragment.endPoint = PointF(
            (item.x + item.width / 2),
            (fragment.binding.headerView.height / 2 +
                    (fragment.binding.inputBinding.editText).height +
                    item.height - currentY + 100.0f)
        )
        if (position == 0) {
            fragment.tempXposLines[position] = fragment.endPoint.x
            fragment.tempYposLines[position] = fragment.endPoint.y
            // The line at this position is moved only once its pointA has both coordinates
            // nonzero.
            if (fragment.lineViews[position].pointA.x != 0.0f && fragment.lineViews[position].pointA.y != 0.0f) {
                fragment.lineViews[position].updatePointA(fragment.endPoint)
                fragment.lineViews[position].invalidate()
                fragment.lineViews[position].requestLayout()
            }
        } else if (position != fragment.seekBarItems.size - 1) {
            fragment.lineViews[position - 1].updatePointA(fragment.startPoint)
            fragment.lineViews[position - 1].pointB = fragment.endPoint
            fragment.lineViews[position - 1].invalidate()
            fragment.lineViews[position - 1].requestLayout()
            fragment.tempXposLines[position] = fragment.endPoint.x
            fragment.tempYposLines[position] = fragment.endPoint.y
            if (fragment.lineViews[position].pointA.x != 0.0f && fragment.lineViews[position].pointA.y != 0.0f) {
                fragment.lineViews[position].updatePointA(fragment.endPoint)
                fragment.lineViews[position].invalidate()
                fragment.lineViews[position].requestLayout()
            }
        } else {
            // The last item stores no end point and moves only its incoming line.
            fragment.lineViews[position - 1].updatePointA(fragment.startPoint)
            fragment.lineViews[position - 1].pointB = fragment.endPoint
            fragment.lineViews[position - 1].invalidate()
            fragment.lineViews[position - 1].requestLayout()
        }
        // String.format uses the default locale, which may produce a comma separator, so the next
        // line turns it into a dot.
        val rawAngle = String.format("%.2f", offsetY)
        fragment.seekBarItems[position].mTextView.text =
            rawAngle.replace(",", ".")
        // For example, offset 30 with intervalSeconds 120 gives 30 * 100 / 120 = 25.
        fragment.seekBarValues[position] =
            (offsetY * 100 / fragment.intervalSeconds).roundToLong()
        fragment.seekBarItems[position].mTextView2.text =
            this.fragment.seekBarValues[position].toLong().toString() + "%"
    }

    override fun onItemExpanded(view: ItemInfo, fromUser: Boolean) {
    }

    override fun onItemCollapsed(view: ItemInfo, fromUser: Boolean) {
    }
}
