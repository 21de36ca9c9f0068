/*
 * Bundles a day cell's size, layout resource and binder with value equality, so configs with equal
 * fields compare equal and hash alike.
 */
package calendar

import geometry.Size

class DayConfig(
        val size: Size,
        val dayViewRes: Int,
        val viewBinder: DayBinder<ViewContainer>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayConfig) return false
        return size == other.size &&
                dayViewRes == other.dayViewRes &&
                viewBinder == other.viewBinder
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        // Folds the fields in with the usual multiplier of 31, in the same order that equals
        // compares them.
        result = result * 31 + dayViewRes
        result = result * 31 + viewBinder.hashCode()
        return result
    }

    override fun toString() = "DayConfig(size=$size, dayViewRes=$dayViewRes, viewBinder=$viewBinder)"
}
