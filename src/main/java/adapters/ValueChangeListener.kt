/*
 * Callback interface that receives two integer values when they change.
 */
package adapters

interface ValueChangeListener {
    fun onValuesChanged(
        first   : Int,
        second  : Int
    )
}
