package app.settings.storage

import com.telvotro.mobile.settings.SettingKey

/**
 * Ids follow enum declaration order, so reordering SettingKey changes every id.
 */
val SettingKey.settingId: Int
  get() = ordinal
