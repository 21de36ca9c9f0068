/*
 * Loads the named preset's stored options and returns their summary text, used as list-row
 * descriptions.
 */
package app.preset

import kotlin.jvm.internal.Lambda

class PresetLoadAction(val manager: PresetManager): Lambda<String>(1), (String) -> String {
    override fun invoke(p1: String): String {
        return PresetManager.loadPreset(manager,p1).formatSummary()
    }

}
