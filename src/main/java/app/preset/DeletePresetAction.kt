/*
 * Deletes the preset at a list position. It reads the name first, since the index no longer points
 * to it afterwards. It then removes the row and the stored entry, and passes the name to
 * onPresetLoaded, which must be set.
 */
package app.preset

import kotlin.jvm.internal.Lambda

class DeletePresetAction(
    val manager: PresetManager,
    val index: Int,
    val adapter: PresetListAdapter,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val s: String = manager.getPresetList()[index]
        adapter.removeItem(index)
        PresetManager.Companion.removePresetAt(manager, index)
        manager.onPresetLoaded!!.invoke(s)
    }
}
