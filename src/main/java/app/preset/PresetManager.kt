package app.preset

import camera.settings.TimeValue
import camera.settings.UserOptionValues

class PresetManager(modIndentifier: String) {
    var onPresetLoaded: ((String) -> Unit)? = null
    var onPresetSaved: ((String, UserOptionValues) -> Unit)? = null
    var onPresetAdded: ((String) -> Unit)? = null

    /**
     * Key of the stored name list, e.g. "PRESET_HEADERS timelapse" for identifier timelapse; each
     * preset's data sits under this key, a space and its name.
     */
    var uniqueModIdentifier = "PRESET_HEADERS "

    init {
        uniqueModIdentifier = "${uniqueModIdentifier}${modIndentifier}"
    }

    companion object {
        fun savePreset(manager: PresetManager, name: String, presetData: UserOptionValues) {
            val presetKey: String = "${manager.uniqueModIdentifier} ${name}"
            var presetSet: HashMap<String, ArrayList<String>> = HashMap()
            presetData.optionValues.forEach {
                presetSet[it.key] = it.value.run{
                    arrayListOf(valueAsString,valueName,valueUserFormattedValue)
                }
            }
            val presetList: ArrayList<String> = manager.getPresetList()
            // Names are not checked for duplicates here.
            presetList.add(name)
            config.Paper.defaultBook().write(manager.uniqueModIdentifier,presetList)
            config.Paper.defaultBook().write(presetKey,presetSet)

            // onPresetAdded must be set; otherwise this throws after the data is stored.
            manager.onPresetAdded!!.invoke(name)
        }

        fun loadPreset(manager: PresetManager, name: String): UserOptionValues {
            val presetKey: String = "${manager.uniqueModIdentifier} ${name}"
            val presetData: UserOptionValues = UserOptionValues()
            // Each option is stored as [valueAsString, valueName, valueUserFormattedValue]
            config.Paper.defaultBook().read(presetKey,HashMap<String,ArrayList<String>>()).forEach {
                var timeValue = TimeValue().apply {
                    valueAsString = it.value[0]
                    valueName = it.value[1]
                    valueUserFormattedValue = it.value[2]
                }
                // Option keys are stored as strings and must parse as Int, else toInt throws.
                presetData.putOptionValue(it.key.toInt(), timeValue)
            }

            return presetData
        }

        fun removePresetAt(manager: PresetManager, index: Int) {
            // index must be within the stored list; -1 throws.
            val presetList: ArrayList<String> = manager.getPresetList()
            config.Paper.defaultBook().delete(presetList[index])
            presetList.removeAt(index)
            config.Paper.defaultBook().write(manager.uniqueModIdentifier,presetList)
        }
    }

    fun getPresetList(): ArrayList<String> =
        config.Paper.defaultBook().read(uniqueModIdentifier, arrayListOf())
}
