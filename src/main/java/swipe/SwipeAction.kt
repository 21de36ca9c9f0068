/*
 * A fun interface, so a Kotlin lambda can stand for one.
 */
package swipe

/** What a swiped row does (see drag.DragAdapter.getSwipeAction). */
fun interface SwipeAction {
    fun perform()
}
