/*
 * Lays out picker items in a horizontal row and shapes each one by its distance from the middle:
 * after every layout and every horizontal scroll step, updateItemScales shrinks each child and
 * colors its text. A LinearSnapHelper, attached while the list is on a window, settles scrolling
 * on an item. When scrolling goes idle, onScrollStateChanged finds the child centered exactly and
 * reports its adapter position through onCenterChanged. Programmatic moves use a half-item offset
 * for jumps and CenterSmoothScroller for animated scrolls.
 */
package com.telvotro.mobile.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import kotlin.math.abs
import kotlin.math.sqrt

class SliderLayoutManager(context: Context, private val itemWidthResId: Int) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    /**
     * Reading this before onAttachedToWindow has run throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Distance is measured against the manager's width: a centered child keeps scale 1, while one
     * half a width away has ratio 0.5, sqrt 0.707 and scale about 0.53. A zero width, as before
     * the first layout, skips the whole pass.
     */
    private fun updateItemScales() {
        val edgeLength = width
        if (edgeLength == 0) {
            return
        }
        val center = edgeLength / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)!!
            val childStart = getDecoratedLeft(child)
            val childEnd = getDecoratedRight(child)
            val childCenter = (childStart + childEnd) / 2f
            val childOffset = abs(center - childCenter)
            val textView = child.findViewById<TextView>(R.id.textViewPicker)
            val ratio = childOffset / edgeLength
            // ============================================================================
            // decrease size quickly but only:
            // scale between 1 and 1-0.66=0.34
            // ============================================================================
            val scale = 1 - sqrt(ratio.toDouble()).toFloat() * 0.66f
            // Only a child whose center lies within 20 px of the middle gets white text; every
            // other child is set to light gray on the same pass.
            if(childOffset < 20f){
                textView.setTextColor(ContextCompat.getColor(child.context, R.color.white))
            }
            else{
                textView.setTextColor(ContextCompat.getColor(child.context, R.color.light_gray))
            }
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    /**
     * One snap helper per manager. onAttachedToWindow attaches it and onDetachedFromWindow
     * detaches it again.
     */
    private val orientationHelper by lazy { LinearSnapHelper() }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // When orientation is not HORIZONTAL, no scroll is consumed. Otherwise the scales are
        // refreshed after every scroll step.
        val result = if (orientation == HORIZONTAL) {
            super.scrollHorizontallyBy(dx, recycler, state).also {
                updateItemScales()
            }
        } else {
            0
        }
        return result
    }

    override fun scrollToPosition(position: Int) {
        // The dimension passed at construction is halved and negated, so a 100 px item gives
        // offset -50 and the item's start sits 50 px before the list's start edge.
        val margin = Telvotro.Instance.resources.getDimension(this.itemWidthResId).toInt()
        scrollToPositionWithOffset(position, -margin / 2)
    }

    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State, position: Int) {
        // Uses CenterSmoothScroller instead of the default scroller, so the target stops centered
        // rather than just fully visible.
        val linearSmoothScroller = CenterSmoothScroller(view.context).apply {
            targetPosition = position
        }
        startSmoothScroll(linearSmoothScroller)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        // onScrollStateChanged reads recyclerView, so this must run before any scroll-state change
        // arrives.
        recyclerView = view!!
        orientationHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        orientationHelper.attachToRecyclerView(null)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // Rescales right after each layout pass, so freshly laid-out children already show their
        // center-based size and color.
        super.onLayoutChildren(recycler, state)
        updateItemScales()
    }

    override fun onScrollStateChanged(state: Int) {
        // Only a child whose center matches the container center exactly (offset 0) fires the
        // callback, and the loop stops at the first match. With integer halving, a 101 px item has
        // a half width of 50.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val containerCenterX = recyclerView.width / 2
            for (itemView in recyclerView.children) {
                val itemStart = getDecoratedLeft(itemView)
                val itemHalfWidth = (getDecoratedRight(itemView) - getDecoratedLeft(itemView)) / 2
                val itemCenterX = itemStart + itemHalfWidth
                val itemContainerOffset = abs(itemCenterX - containerCenterX)
                if (itemContainerOffset == 0) {
                    recyclerView.let {
                        val holder = it.getChildViewHolder(itemView)
                        // The callback receives -1 when the holder is null; bindingAdapterPosition
                        // can itself be -1 for an item that is no longer bound.
                        val center = holder?.bindingAdapterPosition ?: -1
                        onCenterChanged?.invoke(center)
                    }
                    break
                }
            }
        }
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns how far to move so the view's center meets the box center, ignoring
            // snapPreference: a box of 0..1000 and a view of 100..300 give 500 - 200 = 300.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart)
        }
    }

    /**
     * Receives the adapter position of the exactly centered item each time scrolling becomes idle.
     */
    var onCenterChanged: ((Int) -> Unit)? = null

    init {
        // Replaces the VERTICAL passed to the superclass constructor, so horizontal scrolling and
        // scaling are active unless orientation is changed later.
        orientation = HORIZONTAL
    }
}
