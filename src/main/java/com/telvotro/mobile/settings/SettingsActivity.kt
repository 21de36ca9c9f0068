/*
 * Shows the device's settings list and turns each row tap into a screen, dialog or action.
 * onSettingClick maps a row's id to an event on SettingsViewModel, and the observers registered in
 * onCreate react by launching sub-screens, opening browser pages, showing yes/no dialogs or
 * starting a coroutine. Results come back through onActivityResult: request 1019 stores the chosen
 * on/off value and republishes the list, while any other result only refreshes the values. Every
 * result is also handed to the firmware update view model. Device messages reaching
 * onBluetoothEvent update the screen saver row and finish a pending reset.
 */
package com.telvotro.mobile.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.R
import com.telvotro.mobile.model.ScreenSaverInterval
import com.telvotro.mobile.settings.settings.LiveviewQualitySettingsActivity
import com.telvotro.mobile.settings.settings.PreviewFpsSettingsActivity
import com.telvotro.mobile.ui.activity.DebugDataActivity
import com.telvotro.mobile.ui.activity.DeviceNameSettingsActivity
import com.telvotro.mobile.ui.activity.DistanceSettingsActivity
import com.telvotro.mobile.ui.activity.FeedbackActivity
import com.telvotro.mobile.ui.activity.HdrMotionLaserFrameSettingsActivity
import com.telvotro.mobile.ui.activity.LanguageSettingsActivity
import com.telvotro.mobile.ui.activity.LoginActivity
import com.telvotro.mobile.ui.activity.PinActivity
import com.telvotro.mobile.ui.activity.PulseLengthSettingsActivity
import com.telvotro.mobile.ui.activity.ShutterLagSettingsActivity
import com.telvotro.mobile.ui.activity.SmartScreenSaverActivity
import app.device3.AlertDialogHelper
import app.device3.EmailPreferences
import app.device3.Event
import app.device3.LiveEventObserver as EventObserver
import app.ui.binding.MainMenuBinding
import events.AckSender
import events.AppEvent
import events.MenuValueCommand
import app.veltevel.VelteVelUtil
import config.Paper
import kotlinx.coroutines.launch
import app.settings.storage.SettingKeyUtils
import app.settings.storage.SettingsAdapter
import app.settings.storage.SettingsDividerDecoration
import app.settings.storage.SettingsRow
import app.settings.storage.SettingsViewModel
import app.settings.storage.SettingsViewModelFactory
import app.state.FlagHolder
import placeholder.NoOpImpl
import app.update.FirmwareUpdateHandler
import app.update.FirmwareUpdateViewModel
import app.device3.NoOpAction
import app.widget.onOffText

class SettingsActivity : BaseActivity<MainMenuBinding>(),
    SettingsAdapter.SettingClickListener {

    /**
     * While true, the next AckSender from the device clears it and shows the reset success
     * snackbar.
     */
    var resetPending = false

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            // Request code 1 is what the caller sees when this screen returns.
            activity.startActivityForResult(
                Intent(activity, SettingsActivity::class.java),
                1
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // 1019: result of SettingsSelectionActivity
            requestCode == 1019 && resultCode == Activity.RESULT_OK -> {
                // A missing extra gives index 0, which the code below treats as "on".
                data?.getIntExtra("resultSelectedIndex", 0)?.let { selectedIndex ->
                    val selectedItem = settingsViewModel.selectionDialogEvent.value!!.content

                    when (selectedItem.id) {
                        SettingKeyUtils.ordinalOf(SettingsItem.USE_DONGLE) -> {
                            // For all three toggle rows, index 0 of the selection list means on
                            // and any other index means off.
                            val useDongle = selectedIndex == 0
                            Paper.book().write("KEY_USE_DONGLE", useDongle)
                        }
                        SettingKeyUtils.ordinalOf(SettingsItem.LED_BLINK_SWITCH) -> {
                            val blinkOn = selectedIndex == 0
                            Paper.book().write("LED_BLINK_SWITCH", blinkOn)
                            // The value is read back with a default of true and sent to the
                            // device, so the device gets what is now stored.
                            settingsViewModel.device.postEvent(FlagHolder(Paper.book().read("LED_BLINK_SWITCH", true)))
                        }
                        SettingKeyUtils.ordinalOf(SettingsItem.GPS_TAGGING) -> {
                            val sharedPreferences = settingsViewModel.preferences.sharedPreferences
                            val editor = sharedPreferences.edit()
                            editor.putBoolean("velteVel", selectedIndex == 0)
                            // apply updates the in-memory preferences at once, so updateTagging
                            // runs after the new value is visible there.
                            editor.apply()

                            VelteVelUtil.updateTagging()
                        }
                    }
                    // The row text comes from the same index == 0 test used for the stored value,
                    // so the list and the storage agree.
                    val newValue = onOffText(selectedIndex == 0, settingsViewModel.resources)
                    settingsViewModel.updateValue(selectedItem.index, newValue)
                    // Reassigning the list is what makes observers redraw. updateValue alone
                    // does not publish the change.
                    settingsViewModel.itemsLiveData.value = settingsViewModel.items
                }

            }
            else -> {
                // This branch covers every other request code and any non-OK 1019 result. The
                // sub-screens launched with codes 1 and 1025 end up here, so values they changed
                // are reloaded.
                settingsViewModel.refreshValues()
            }
        }
        // The firmware update view model receives every result, whatever branch ran above.
        pairingViewModel.onActivityResult(requestCode, resultCode)
    }

    /**
     * Created only when the view model factory first reads it.
     */
    val repositoryLazy = lazy { EmailPreferences() }

    /**
     * The factory runs on first access. requireDevice() is evaluated then, so the view model is
     * bound to whichever device is current at that moment.
     */
    val settingsViewModel: SettingsViewModel by viewModels {
        SettingsViewModelFactory(resources, repositoryLazy.value, requireDevice())
    }

    /**
     * Uses the default factory and is shared with FirmwareUpdateHandler, which is registered at
     * the end of onCreate.
     */
    val pairingViewModel: FirmwareUpdateViewModel by viewModels()

    /** BaseActivity's own, which the login's result (1047) goes on with. */
    val sendLogUseCase get() = loginHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no device, nothing below runs, so no observers are registered and row taps go
        // unanswered.
        if (redirectToScannerIfNoDevice()) return

        binding.mTimeIndicator.settingsImage.visibility = View.GONE
        binding.mRecyclerView.adapter = SettingsAdapter(this)
        val settingsList: RecyclerView = binding.mRecyclerView
        // RecyclerView.NO_ID is -1L, so the index passed is -1, which adds the divider at the end
        // of the decoration list.
        settingsList.addItemDecoration(SettingsDividerDecoration(resources), RecyclerView.NO_ID.toInt())

        // Each observer below handles one event that onSettingClick posts. Most sub-screens use
        // request code 1, whose result falls into the refresh branch of onActivityResult.
        settingsViewModel.deviceNameEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, DeviceNameSettingsActivity::class.java), 1)
        })

        settingsViewModel.pulseLengthEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, PulseLengthSettingsActivity::class.java), 1)
        })

        settingsViewModel.shutterLagEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, ShutterLagSettingsActivity::class.java), 1)
        })

        settingsViewModel.pinEvent.observe(this, EventObserver {
            // The flag is set on the class before the launch so the PIN screen opens in its
            // non-lock mode. Request 1025 is also handled by the refresh branch.
            PinActivity.lockMode = false
            startActivityForResult(Intent(this, PinActivity::class.java), 1025)
        })

        settingsViewModel.hdrIntervalEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, HdrMotionLaserFrameSettingsActivity::class.java), 1)
        })

        settingsViewModel.smartScreenSaverEvent.observe(this, EventObserver {
            // The event carries screenSaverStart, which is never -1 here. For example, 3 becomes
            // selectedIndex 2.
            SmartScreenSaverActivity.selectedIndex = it - 1
            startActivityForResult(Intent(this, SmartScreenSaverActivity::class.java), 1)
        })

        settingsViewModel.languageEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, LanguageSettingsActivity::class.java), 1)
        })

        settingsViewModel.distanceUnitEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, DistanceSettingsActivity::class.java), 1)
        })

        settingsViewModel.buyNowEvent.observe(this, EventObserver {
            // The page opens in whatever app handles ACTION_VIEW for the URI, usually a browser.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/buynow/"))
            startActivity(intent)
        })

        settingsViewModel.feedbackEvent.observe(this, EventObserver {
            FeedbackActivity.open(this, "")
        })

        settingsViewModel.firmwareCheckEvent.observe(this, EventObserver {
            // The check's outcome arrives through pairingViewModel and is handled by the
            // FirmwareUpdateHandler set up below.
            pairingViewModel.checkFirmwareUpdate()
        })

        settingsViewModel.userManualEvent.observe(this, EventObserver {
            device
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/pages/support"))
            startActivity(intent)
        })

        settingsViewModel.loginEvent.observe(this, EventObserver {
            startActivity(LoginActivity.createIntent(this))
        })

        settingsViewModel.logoutEvent.observe(this, EventObserver {
            // LogoutAction is attached as the dialog's onProcessClicked handler before the dialog
            // is shown.
            val alertDialogHelper = AlertDialogHelper(this)

            alertDialogHelper.apply {
                this.onProcessClicked = LogoutAction(this@SettingsActivity)
            }

            alertDialogHelper.showYesNo(getString(R.string.logout_popup_text))
        })

        settingsViewModel.debugDataEvent.observe(this, EventObserver {
            startActivity(Intent(this, DebugDataActivity::class.java))
        })

        // The title, options and current index are sent to SettingsSelectionActivity. Its reply
        // comes back as request 1019 and is matched to the row through selectionDialogEvent.value.
        settingsViewModel.selectionDialogEvent.observe(this, EventObserver {
            val intent = Intent(this, SettingsSelectionActivity::class.java)
            intent.putExtra("title", it.title)
            intent.putStringArrayListExtra("selectionList", it.selectionList)
            intent.putExtra("selectedIndex", it.selectedIndex)
            startActivityForResult(intent, 1019)
        })

        settingsViewModel.sdCardEvent.observe(this, EventObserver {
            // Asks for confirmation and attaches ClearSdCardAction as the handler for the dialog's
            // process button.
            val alertDialogHelper = AlertDialogHelper(this)

            alertDialogHelper.apply {
                this.onProcessClicked = ClearSdCardAction(this@SettingsActivity)
            }

            alertDialogHelper.showYesNo(getString(R.string.sd_card_popup_text))
        })

        settingsViewModel.previewFpsEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, PreviewFpsSettingsActivity::class.java), 1)
        })

        settingsViewModel.resetEvent.observe(this, EventObserver {
            // The success message for a reset comes later from onBluetoothEvent, when an AckSender
            // arrives while resetPending is true.
            val alertDialogHelper = AlertDialogHelper(this)

            alertDialogHelper.apply {
                this.onProcessClicked = SetFlagAndNavigateAction(this@SettingsActivity)
            }

            alertDialogHelper.showYesNo(getString(R.string.reset_settings_popup))
        })

        settingsViewModel.liveviewQualityEvent.observe(this, EventObserver {
            startActivityForResult(Intent(this, LiveviewQualitySettingsActivity::class.java),
                1)
        })

        // Messages from the view model are shown through BaseActivity's showCameraStatus.
        settingsViewModel.messageEvent.observe(this, EventObserver {
            showCameraStatus(it)
        })

        settingsViewModel.sendLogEvent.observe(this, EventObserver {
            // lifecycleScope cancels the send if the activity is destroyed before it finishes.
            lifecycleScope.launch { sendLogSuspend(this@SettingsActivity) }
        })

        // NoOpAction is passed so the handler has no extra follow-up action here.
        FirmwareUpdateHandler(this, pairingViewModel, NoOpAction).observeViewModel()

    }

    /**
     * i is the row's adapter position. It is passed on only for the three toggle rows, which use
     * the selection dialog. An id that matches no branch does nothing.
     */
    override fun onSettingClick(settingsItem: SettingsRow, i: Int) {
        when (settingsItem.id) {
            SettingKeyUtils.ordinalOf(SettingsItem.DEVICE_NAME) -> {
                settingsViewModel.deviceNameEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.PULSE_LENGTH) -> {
                settingsViewModel.pulseLengthEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.SHUTTER_LAG) -> {
                settingsViewModel.shutterLagEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.PIN) -> {
                settingsViewModel.pinEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.HDR_INTERVAL) -> {
                settingsViewModel.hdrIntervalEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.SMART_SCREEN_SAVER) -> {
                // screenSaverStart stays -1 until a MenuValueCommand matching a
                // ScreenSaverInterval arrives in onBluetoothEvent.
                val timeout = settingsViewModel.screenSaverStart
                // -1 means the current screen saver value is not known yet
                if (timeout != -1L) settingsViewModel.smartScreenSaverEvent.value = Event(timeout)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.USE_DONGLE) -> {
                settingsViewModel.showSelectionDialog(settingsItem, i)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.LED_BLINK_SWITCH) -> {
                settingsViewModel.showSelectionDialog(settingsItem, i)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.LANGUAGE) -> {
                settingsViewModel.languageEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.DISTANCE_UNIT) -> {
                settingsViewModel.distanceUnitEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.BUY_NOW) -> {
                settingsViewModel.buyNowEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.FEEDBACK) -> {
                settingsViewModel.feedbackEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.CHECK_FIRMWARE_UPDATES) -> {
                settingsViewModel.firmwareCheckEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.USER_MANUAL) -> {
                settingsViewModel.userManualEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.SEND_DEBUG_DATA) -> {
                settingsViewModel.debugDataEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.LOGIN) -> {
                // The login state is checked at tap time, so the same row opens either the logout
                // confirmation or the login screen.
                if (settingsViewModel.loginHelper.isLoggedIn()) {
                    settingsViewModel.logoutEvent.value = Event(Unit)
                } else {
                    settingsViewModel.loginEvent.value = Event(Unit)
                }
            }
            SettingKeyUtils.ordinalOf(SettingsItem.GPS_TAGGING) -> {
                settingsViewModel.showSelectionDialog(settingsItem, i)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.SD_CARD) -> {
                settingsViewModel.sdCardEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.PREVIEW_FPS) -> {
                settingsViewModel.previewFpsEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.RESET_SETTINGS) -> {
                settingsViewModel.resetEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.LIVEVIEW_QUALITY) -> {
                settingsViewModel.liveviewQualityEvent.value = Event(Unit)
            }
            SettingKeyUtils.ordinalOf(SettingsItem.SEND_LOG) -> {
                settingsViewModel.sendLogEvent.value = Event(Unit)
            }
        }
    }

    override fun onBluetoothEvent(event: AppEvent) {
        settingsViewModel.run {
            if (event is MenuValueCommand) {
                // Only a command whose value matches a known ScreenSaverInterval updates the screen
                // saver row. The list is republished either way.
                ScreenSaverInterval.values().firstOrNull { it.duration == event.value }?.also {
                    // The screen saver row is found by id rather than by a fixed position.
                    val foundPosition = items.indexOfFirst { it.id == SettingKeyUtils.ordinalOf(SettingsItem.SMART_SCREEN_SAVER) }
                    updateValue(foundPosition, it.label)
                    // Storing the duration also enables taps on the screen saver row, which are
                    // ignored while this is -1.
                    screenSaverStart = it.duration
                }
                itemsLiveData.value = items
            }
        }
        // resetPending is cleared on the first acknowledgement, so later acks show no further
        // snackbar.
        if (resetPending && event is AckSender) {
            resetPending = false
            Snackbar.make(binding.mContainer, getString(R.string.reset_settings_successful), Snackbar.LENGTH_SHORT).show()
            // An empty placeholder event is posted to the device after the reset is confirmed.
            requireDevice().postEvent(NoOpImpl())
        }
    }

    /**
     * The layout is inflated with no parent view. Setting the lifecycle owner lets the layout's
     * LiveData bindings update on their own.
     */
    override fun createBinding(): MainMenuBinding = DataBindingUtil.inflate<MainMenuBinding>(
        layoutInflater, R.layout.activity_settings, null, false
    ).apply {
        // variable id 6 holds the settings view model
        setVariable(6, settingsViewModel)
        setLifecycleOwner(this@SettingsActivity)
    }
}
