/*
 * Shows the info text when the preset count is zero; otherwise it hides it and removes it from the
 * layout.
 */
package app.preset

import android.view.View
import app.ui.binding.PresetListBinding
import kotlin.jvm.internal.Lambda

class VisibilityToggle(val binding: PresetListBinding): Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        if(p1==0) binding.infoText.visibility = View.VISIBLE
        else binding.infoText.visibility = View.GONE;
    }
}
