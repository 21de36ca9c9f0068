/*
 * Presets are stored with Paper. savePreset and removePresetAt rewrite the name list that
 * getPresets reads, along with one preset's steps key. loadPreset reads a preset's steps back.
 */
package app.preset

import app.scenario.ScenarioItem

/**
 * Scenario presets, kept like PresetManager's: the name list under "PRESET_HEADERS <identifier>",
 * and each preset's steps under that key, a space and its name.
 */
class PresetController(modIdentifier: String) {
    var onPresetLoaded: ((String, List<ScenarioItem>) -> Unit)? = null
    var onPresetSaved: ((String) -> Unit)? = null
    var onPresetDeleted: ((String) -> Unit)? = null

    /**
     * For mod HDR and preset Night, the list key is PRESET_HEADERS HDR and the steps key is
     * PRESET_HEADERS HDR Night.
     */
    val uniqueModIdentifier = "PRESET_HEADERS $modIdentifier"

    companion object {
        fun savePreset(controller: PresetController, name: String, items: List<ScenarioItem>) {
            val presetList: ArrayList<String> = controller.getPresets()
            // The name is appended even if it is already listed; PresetSaveListener removes the
            // old entry first.
            presetList.add(name)
            config.Paper.book().write(controller.uniqueModIdentifier, presetList)
            // Steps are stored as a fresh ArrayList copy of items.
            config.Paper.book().write("${controller.uniqueModIdentifier} $name", ArrayList(items))
            controller.onPresetSaved?.invoke(name)
        }

        /**
         * An unknown name gives an empty list.
         */
        fun loadPreset(controller: PresetController, name: String): List<ScenarioItem> =
            config.Paper.book().read("${controller.uniqueModIdentifier} $name", arrayListOf<ScenarioItem>())

        fun removePresetAt(controller: PresetController, index: Int) {
            val presetList: ArrayList<String> = controller.getPresets()
            // index must be a valid position in the stored list; the preset's steps are deleted
            // before its name.
            config.Paper.book().delete("${controller.uniqueModIdentifier} ${presetList[index]}")
            presetList.removeAt(index)
            config.Paper.book().write(controller.uniqueModIdentifier, presetList)
        }
    }

    fun getPresets(): ArrayList<String> =
        config.Paper.book().read(uniqueModIdentifier, arrayListOf())
}
