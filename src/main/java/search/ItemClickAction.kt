/*
 * Runs when a search row is tapped. In an expanded group it toggles the item's selection and
 * allows several items from one group to be selected together. In a collapsed group it makes the
 * item the only entry in the selection. Either way it then flattens the devices of all selected
 * items and reports them to the adapter's listener.
 */
package search

import app.device2.BaseDevice

class ItemClickAction(val adapter: SearchAdapter, val group: SearchGroup, val item: SearchItem) :
    () -> Unit {

    override fun invoke() {
        when {
            group.expanded -> {
                item.selected = !item.selected
                adapter.notifyItemChanged(item.position)
                when {
                    item.selected -> {
                        // a selection from another group replaces the current one
                        if (adapter.items.getOrNull(0)?.group != item.group) {
                            // Clears the flags and refreshes the earlier rows before emptying the
                            // list, so their backgrounds stop showing as selected.
                            adapter.items.forEach { it.selected = false; adapter.notifyItemChanged(it.position) }
                            adapter.items.clear()
                        }
                        adapter.items.add(item)
                    }
                    else -> {
                        adapter.items.remove(item)
                    }
                }
            }
            else -> {
                adapter.items.clear()
                adapter.items.add(item)
            }
        }.also {
            // Devices are collected in selection order, and duplicates across items are kept.
            val devices = mutableListOf<BaseDevice>()
            adapter.items.forEach {
                devices.addAll(it.devices)
            }
            adapter.listener.onSelectionChanged(devices)
        }
    }
}
