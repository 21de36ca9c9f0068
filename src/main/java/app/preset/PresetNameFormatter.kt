/*
 * Loads the named preset's steps, skips steps without a mod and joins the mod titles with commas,
 * so titles A and B give A, B.
 */
package app.preset

import android.content.Context

/** Describes a scenario preset in the list by the titles of its steps. */
class PresetNameFormatter(val controller: PresetController, val context: Context) : (String) -> String {
    override fun invoke(p1: String): String =
        PresetController.loadPreset(controller, p1).mapNotNull { it.mod }.joinToString(", ") { context.getString(it.title) }
}
