/*
 * Same steps as DeletePresetAction, but against PresetController. It captures the name, removes
 * the row, then the stored preset, and reports the name through onPresetDeleted, which must be
 * set.
 */
package app.preset

import kotlin.jvm.internal.Lambda

class DeletePresetClickAction(val store: PresetController, val index: Int, val adapter: PresetListAdapter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val s: String = store.getPresets()[index]
        adapter.removeItem(index)
        PresetController.removePresetAt(store, index)
        store.onPresetDeleted!!.invoke(s)
    }
}
