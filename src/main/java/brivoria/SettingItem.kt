/*
 * Pairs one exposure parameter with its title resource, text entries and integer bounds.
 */
package brivoria

import com.telvotro.mobile.flex.brivoria.ExposureParameter

class SettingItem(
        val option: ExposureParameter,
        var titleRes: Int,
        var entries: MutableList<String>,
        var min: Int = 0,
        var max: Int = 0
)
