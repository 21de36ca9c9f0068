package app.settings.storage

import com.telvotro.mobile.settings.SettingsItem

/**
 * Ids follow enum declaration order, so reordering SettingsItem changes every id.
 */
val SettingsItem.settingId: Int
  get() = ordinal

object SettingKeyUtils {
  fun ordinalOf(key: SettingsItem): Int = key.settingId
}
