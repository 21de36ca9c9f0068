/*
 * Reuses the generic settings input screen to collect a shutter lag value: it hides the menu logo,
 * limits input to digits, sets the hint and heading, and wires the save button to an
 * ActionClickListener.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.View
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.ui.binding.SettingsInputBinding
import com.telvotro.mobile.R
import androidx.viewbinding.ViewBinding

class ShutterLagSettingsActivity : BaseActivity<SettingsInputBinding>() {


    override fun createBinding(): SettingsInputBinding {
        return SettingsInputBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a redirect this returns before any setup; the DigitsKeyListener set below accepts
        // only the characters 0 to 9, so no sign or decimal point can be typed.
        if (redirectToScannerIfNoDevice()) return

        (binding as SettingsInputBinding).menuBinding.telvotroLogo.visibility = View.INVISIBLE

        (binding as SettingsInputBinding).inputField.keyListener = DigitsKeyListener.getInstance("0123456789")
        (binding as SettingsInputBinding).inputField.hint = getString(R.string.change_shutter_lag_placeholder)
        (binding as SettingsInputBinding).headingText.text = getString(R.string.shutter_lag)

        (binding as SettingsInputBinding).saveButton.setOnClickListener(ActionClickListener(this))
    }

    companion object {
        private val defaultValue = 0
    }
}
