/*
 * PIN screen driven by two static flags. onCreate fixes the mode, submitPin validates and sends
 * the typed PIN, and onBluetoothEvent closes the screen or shows an error depending on the
 * device's answer and the mode.
 */
package com.telvotro.mobile.ui.activity

import android.app.Activity
import android.os.Bundle
import app.base.BaseActivity
import adapters.KeyPressListener
import app.cameracontrol.ActionClickListener
import app.ui.binding.PinBinding
import com.telvotro.mobile.R
import events.AckSender
import events.AppEvent
import events.PinEvent
import events.PinStatusEvent

/**
 * The device PIN. In lock mode (the device reported a PIN, opened from the menu) the typed PIN
 * unlocks the device; otherwise (from settings) it becomes the device's new PIN. The screen closes
 * with RESULT_OK once the device accepted it.
 */
class PinActivity : BaseActivity<PinBinding>() {

    /**
     * Static fields are shared by every instance and keep their values between openings, so a
     * lockMode set by an earlier caller persists until someone changes it.
     */
    companion object {
        /** Set by MenuActivity before it opens this screen for a locked device. */
        @JvmField
        var openedFromMenu = false

        /** True: enter the PIN of a locked device; false: set a new PIN. */
        @JvmField
        var lockMode = true
    }

    override fun createBinding() = PinBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return
        // openedFromMenu is consumed once: it forces lock mode and is then cleared, so a later
        // opening keeps whatever lockMode its caller set.
        if (openedFromMenu) {
            lockMode = true
            openedFromMenu = false
        }
        binding.pinTitleText.setText(if (lockMode) R.string.pin_enter else R.string.pin_set)
        binding.pinSubmitButton.setOnClickListener(ActionClickListener(this))
        binding.pinInput.setOnKeyListener(KeyPressListener(this))
    }

    /** Sends the typed PIN to the device; a PIN is 4 digits. */
    fun submitPin() {
        val pin = binding.pinInput.text.toString().trim()
        // The trim lets " 1234 " pass, while "12a4" or "123" show the warning. Char.isDigit
        // accepts any Unicode digit, not only ASCII ones.
        if (pin.length != 4 || !pin.all(Char::isDigit)) {
            showErrorDialog(R.string.pin_length_warning)
            return
        }
        // The flag is true only when a new PIN is being set.
        requireDevice().postEvent(PinEvent(pin, !lockMode))
    }

    override fun onBluetoothEvent(event: AppEvent) {
        // Events that match neither branch are ignored, including a PinStatusEvent while setting a
        // PIN and an AckSender in lock mode.
        when {
            // The answer to an unlock attempt: 0 means the device is unlocked.
            event is PinStatusEvent && lockMode -> if (event.status == 0) {
                requireDevice().pinRequired = false
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // The wrong PIN is cleared so the user can type it again right away.
                binding.pinInput.text.clear()
                showErrorDialog(R.string.pin_wrong)
            }
            // Any AckSender closes the screen in set mode; the event's content is not checked.
            event is AckSender && !lockMode -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
