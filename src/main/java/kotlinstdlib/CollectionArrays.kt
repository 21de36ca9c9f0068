/*
 * Copies a collection into an Object array by walking its iterator, treating size only as a first
 * guess: extra elements grow the array by about half, and fewer elements trim it. The second form
 * fills the caller's array when it fits, nulling the slot after the last element.
 */
package kotlinstdlib

object CollectionArrays {
    @JvmField
    val EMPTY = arrayOfNulls<Any?>(0)

    @JvmStatic
    fun <T> Collection<T>.collectionToArray(): Array<Any?> {
        val count = size
        if (count == 0) return EMPTY
        val iterator = iterator()
        // An iterator that yields nothing despite a nonzero size still returns EMPTY.
        if (!iterator.hasNext()) return EMPTY
        var result = arrayOfNulls<Any?>(count)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // With i = 4, (4*3+1) ushr 1 = 6; ushr keeps an overflowed product non-negative.
                var newSize = i * 3 + 1 ushr 1
                // If growth fails to pass i, use the cap Int.MAX_VALUE - 2, or throw once i is
                // already at it.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun <T> Collection<T>.collectionToArray(array: Array<Any?>): Array<Any?> {
        val count = size
        if (count == 0) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iterator = iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        var result: Array<Any?> =
            if (count <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, count) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                var newSize = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else {
                if (!iterator.hasNext()) {
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
