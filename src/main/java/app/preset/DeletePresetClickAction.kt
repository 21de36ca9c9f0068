package app.preset

import kotlin.jvm.internal.Lambda

class DeletePresetClickAction(val store: PresetStore, val index: Int, val adapter: PresetListAdapter) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Name is read before removal shifts the indices.
        val s: String = store.getPresetList()[index]
        adapter.removeItem(index)
        PresetStore.removePresetAt(store, index)
        store.onPresetLoaded!!.invoke(s)
    }
}
