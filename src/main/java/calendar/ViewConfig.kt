/*
 * Holds the layout resources of the day cell, month header and month footer plus an optional month
 * view class name, and compares them field by field.
 */
package calendar

class ViewConfig(
    val dayViewRes: Int,
    val monthHeaderRes: Int,
    val monthFooterRes: Int,
    val monthViewClass: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewConfig) return false

        return dayViewRes == other.dayViewRes &&
            monthHeaderRes == other.monthHeaderRes &&
            monthFooterRes == other.monthFooterRes &&
            monthViewClass == other.monthViewClass
    }

    override fun hashCode(): Int {
        var result = dayViewRes
        result = result * 31 + monthHeaderRes
        result = result * 31 + monthFooterRes
        // monthViewClass may be null, and Kotlin's nullable hashCode returns 0 for it, so hashing
        // never throws.
        result = result * 31 + monthViewClass.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewConfig" +
            "(dayViewRes=$dayViewRes, monthHeaderRes=$monthHeaderRes, " +
            "monthFooterRes=$monthFooterRes, monthViewClass=$monthViewClass)"
    }
}
