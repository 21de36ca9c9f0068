/*
 * Builds the settings screen's row list from the device's setting keys, fills each row's shown
 * value from stored settings, and publishes the list through itemsLiveData. Construction creates
 * the rows, then calls refreshValues, then starts watching login preferences. From then on the
 * login row's label and the signed-in email follow sign-in changes, and onCleared removes that
 * watcher. updateValue changes rows without publishing them, so every caller must post
 * itemsLiveData afterwards, as refreshValues and the login listener do. showSelectionDialog posts
 * an on/off choice for a row through selectionDialogEvent.
 */
package app.settings.storage

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.device2.BaseDevice
import app.device3.EmailPreferences
import app.device3.Event
import app.device3.LanguageConstants
import app.device3.PreferenceChangeListener
import app.flex.FlexDevice
import app.flex.SmartDevice
import app.widget.onOffText
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.settings.SettingsItem
import config.Paper
import kotlinx.coroutines.launch
import preferences.PreferencesProvider
import pelbenia.LongTriple

class SettingsViewModel(
  val resources: Resources,
  val loginHelper: EmailPreferences,
  @JvmField val device: BaseDevice
) : BaseViewModel() {

  val items = mutableListOf<SettingsRow>()
  @JvmField val itemsLiveData = MutableLiveData<List<SettingsRow>>()

  val preferences by lazy { SettingsPreferences() }

  @JvmField val deviceNameLiveData = MutableLiveData<String>()
  @JvmField val loginNameLiveData = MutableLiveData<String>(if (loginHelper.isLoggedIn()) loginHelper.email else "")
  /**
   * Reset to -1 by refreshValues whenever a smart screen saver row is present.
   */
  var screenSaverStart: Long = -1

  val shutterLagEvent = MutableLiveData<Event<Unit>>()
  val hdrIntervalEvent = MutableLiveData<Event<Unit>>()
  val dongleEvent = MutableLiveData<Event<Unit>>()
  val ledBlinkEvent = MutableLiveData<Event<Unit>>()
  val distanceUnitEvent = MutableLiveData<Event<Unit>>()
  val pulseLengthEvent = MutableLiveData<Event<Unit>>()
  val languageEvent = MutableLiveData<Event<Unit>>()
  val velteVelEvent = MutableLiveData<Event<Unit>>()
  val previewFpsEvent = MutableLiveData<Event<Unit>>()
  val smartScreenSaverEvent = MutableLiveData<Event<Long>>()
  val deviceNameEvent = MutableLiveData<Event<Unit>>()
  val resetEvent = MutableLiveData<Event<Unit>>()
  val rebootEvent = MutableLiveData<Event<Unit>>()
  val factoryResetEvent = MutableLiveData<Event<Unit>>()
  val saveEvent = MutableLiveData<Event<Unit>>()
  val selectionDialogEvent = MutableLiveData<Event<SettingsSelectionData>>()
  val pinEvent = MutableLiveData<Event<Unit>>()
  val buyNowEvent = MutableLiveData<Event<Unit>>()
  val feedbackEvent = MutableLiveData<Event<Unit>>()
  val firmwareCheckEvent = MutableLiveData<Event<Unit>>()
  val userManualEvent = MutableLiveData<Event<Unit>>()
  val loginEvent = MutableLiveData<Event<Unit>>()
  val logoutEvent = MutableLiveData<Event<Unit>>()
  val debugDataEvent = MutableLiveData<Event<Unit>>()
  val sdCardEvent = MutableLiveData<Event<Unit>>()
  val liveviewQualityEvent = MutableLiveData<Event<Unit>>()
  val sendLogEvent = MutableLiveData<Event<Unit>>()

  @JvmField val titleLiveData = MutableLiveData<String>("")
  @JvmField val subtitleLiveData = MutableLiveData<String>("")
  val toastEvent = MutableLiveData<Event<Unit>>()
  val errorEvent = MutableLiveData<Event<Unit>>()
  val confirmEvent = MutableLiveData<Event<Unit>>()
  val cancelEvent = MutableLiveData<Event<Unit>>()
  val messageEvent = MutableLiveData<Event<String>>()
  val dismissEvent = MutableLiveData<Event<Unit>>()

  init {
    // Runs in viewModelScope, so this check is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
      FlexStorageCheck(this@SettingsViewModel)()
    }
    // Row ids are enum ordinals, the same as settingId, so the when branches below and the login
    // listener can find rows by their key.
    val list = device.settings.map { key ->
      when (key) {
        SettingsItem.LOGIN -> {
          // The starting label comes from the stored keyStatus flag, while later updates use
          // loginHelper.isLoggedIn() instead.
          SettingsRow(
            key.ordinal,
            resources.getString(
              if (PreferencesProvider.getPreferences(Telvotro.Instance.applicationContext).getBoolean("keyStatus", false)) R.string.logout
              else R.string.login
            ),
            null,
            false
          )
        }
        else -> {
          SettingsRow(
            key.ordinal,
            resources.getString(key.titleRes),
            null,
            key.isSection
          )
        }
      }
    }
    // Rows must be in items before refreshValues runs, since it only walks rows that already
    // exist.
    items.addAll(list)
    refreshValues()
    // Relabels the login row on any change to loginHelper's preferences, whatever key changed,
    // then republishes both the list and the email.
    val listener = PreferenceChangeListener {
      val index = items.indexOfFirst { it.id == SettingsItem.LOGIN.settingId }
      val item = items[index]
      items[index] = item.copy(
        text = resources.getString(
          if (loginHelper.isLoggedIn()) {
            R.string.logout
          } else {
            R.string.login
          }
        )
      )
      itemsLiveData.value = items
      loginNameLiveData.value = if (loginHelper.isLoggedIn()) loginHelper.email else ""
    }
    // SharedPreferences holds its listeners only weakly. Keeping this one in loginHelper.listener
    // keeps it alive and lets onCleared unregister the same instance.
    loginHelper.listener = listener
    loginHelper.preferences.registerOnSharedPreferenceChangeListener(listener)
  }

  override fun onCleared() {
    val listener = loginHelper.listener
    if (listener != null) {
      loginHelper.preferences.unregisterOnSharedPreferenceChangeListener(listener)
      loginHelper.listener = null
    }
  }

  /**
   * Recomputes the shown value of each known row from its store and publishes the list once, at
   * the end. Rows whose ids match no branch keep their current value.
   */
  fun refreshValues() {
    deviceNameLiveData.value = device.displayName
    items.withIndex().forEach { indexedValue ->
      val index = indexedValue.index
      val item = indexedValue.value
      when (item.id) {
        SettingsItem.DEVICE_NAME.ordinal -> updateValue(index, deviceNameLiveData.value!!)

        // The stored pulse length defaults to 250 and is formatted through TimeValue into the s_ms
        // string.
        SettingsItem.PULSE_LENGTH.ordinal -> updateValue(
          index,
          resources.getString(
            R.string.s_ms, TimeValue(
              Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)
            )
          )
        )

        // On a FlexDevice the lag is always shown as 0, whatever value is stored.
        SettingsItem.SHUTTER_LAG.ordinal -> updateValue(
          index,
          resources.getString(R.string.s_ms,
            if (Telvotro.Instance.currentDevice is FlexDevice) TimeValue(0L)
            else TimeValue(Paper.book().read("SHUTTER_LAG", 100L))
          )
        )

        SettingsItem.HDR_INTERVAL.ordinal -> {
          updateValue(
            index,
            Paper.book().read(
              "HDR_MOTION_LASER_FRAME_INTERVAL", "1000ms"
            )
          )
        }

        SettingsItem.LED_BLINK_SWITCH.ordinal -> {
          updateValue(
            index,
            onOffText(Paper.book().read("LED_BLINK_SWITCH", true), resources)
          )
        }

        SettingsItem.LANGUAGE.ordinal -> {
          // The language in use, as the language list marks it; one not listed shows the first.
          val shown = LanguageConstants.LANGUAGE_CODES.indexOf(ConfigurationCompat.getLocales(resources.configuration)[0]?.language)
          updateValue(
            index, LanguageConstants.LANGUAGE_NAMES[shown.coerceAtLeast(0)]
          )
        }

        SettingsItem.DISTANCE_UNIT.ordinal -> {
          updateValue(
            index, Paper.book().read("DISTANCE_UNIT", "Meter")
          )
        }

        SettingsItem.GPS_TAGGING.ordinal -> updateValue(
          index,
          onOffText(preferences.isVelteVel(), resources)
        )

        // Sets no value here: it clears screenSaverStart and posts an event to the device instead.
        SettingsItem.SMART_SCREEN_SAVER.ordinal -> {
          screenSaverStart = -1
          device.postEvent(LongTriple(2L, 13L, 5L))
        }

        SettingsItem.PREVIEW_FPS.ordinal -> {
          updateValue(
            index,
            "${preferences.getPreviewFps()}"
          )
        }

        // Only a SmartDevice reads the stored dongle flag; any other device shows off.
        SettingsItem.USE_DONGLE.ordinal -> {
          val onOff = if (Telvotro.Instance.currentDevice !is SmartDevice) {
            false
          } else {
            Paper.book().read("KEY_USE_DONGLE", false)
          }
          updateValue(index, onOffText(onOff, resources))
        }
      }
    }
    // The same list object is posted, so observers receive the mutated items.
    itemsLiveData.value = items
  }

  /**
   * Opens an on/off choice for a switch-like row. The options are always on, then off, so
   * selectedIndex 0 means on. For example, LED blink with nothing stored reads true and selects 0,
   * while a row id not listed here selects 1 (off). index is passed through so the answer can be
   * matched to its row.
   */
  fun showSelectionDialog(
    item: SettingsRow,
    index: Int
  ) {
    val switchState = when (item.id) {
      SettingsItem.USE_DONGLE.ordinal -> if (Telvotro.Instance.currentDevice is SmartDevice) {
        Paper.book().read("KEY_USE_DONGLE", false)
      } else false

      SettingsItem.LED_BLINK_SWITCH.ordinal -> Paper.book().read("LED_BLINK_SWITCH", true)

      SettingsItem.GPS_TAGGING.ordinal -> preferences.isVelteVel()

      else -> false
    }
    selectionDialogEvent.value = Event(
        SettingsSelectionData(
            item.id,
            item.text,
            arrayListOf(resources.getString(R.string.on), resources.getString(R.string.off)),
            if (switchState) 0 else 1,
            index
        )
    )
  }

  /**
   * Replaces the row with a copy only when the text differs, and leaves items untouched otherwise.
   * It never posts itemsLiveData itself.
   */
  fun updateValue(index: Int, value: String) {
    if (items[index].value == value) return
    items[index] = items[index].copy(value = value)
  }
}
