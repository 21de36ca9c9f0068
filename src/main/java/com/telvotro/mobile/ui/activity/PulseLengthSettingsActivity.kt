/*
 * Lets the user pick a pulse length from fixed millisecond labels. The stored length, 250 by
 * default, is formatted as a label to preselect its row, and the adapter callback parses the
 * chosen label and writes the number back under the same key.
 */
package com.telvotro.mobile.ui.activity

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.cameracontrol.StoredValueReader
import app.ui.binding.ActivityItemSelectionBinding
import adapters.SelectionAdapter
import config.Paper

class PulseLengthSettingsActivity : BaseActivity<ViewBinding>() {

    /**
     * Labels must be digits plus ms, as both preselection and saving rely on that format.
     */
    var pulseLengthLabels: ArrayList<String> = arrayListOf("33ms", "125ms", "250ms", "500ms", "1000ms")
    var selectedIndex = 0


    override fun createBinding(): ViewBinding {
        return ActivityItemSelectionBinding.inflateBinding(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before building the list when the helper reports no device.
        if (redirectToScannerIfNoDevice()) {
            return
        }

        (binding as ActivityItemSelectionBinding).menuLayout.settingsImage.visibility = View.INVISIBLE


        //-- read the stored pulse length, 250 ms by default
        val defaultPulseLengthValue: Long = (StoredValueReader.readValue(
            250L, Paper.book(), "DEFAULT_PULSE_LENGTH",
            "book().read(Constants.DE\u2026FAULT_PULSE_LENGTH_VALUE)"
        ) as Number).toLong()
        val defaultPulseLengthText = defaultPulseLengthValue.toString()
        // A stored 250 gives "250ms", matching index 2; with no matching label selectedIndex stays
        // 0, the 33ms row.
        val defaultPulseLengthLabel = "${defaultPulseLengthText.toLongOrNull() ?: 0}ms"

        // preselect the label matching the stored value
        for (index in 0 until pulseLengthLabels.size) {
            if (defaultPulseLengthLabel.contentEquals(pulseLengthLabels[index])) {
                selectedIndex = index
            }
        }

        (binding as ActivityItemSelectionBinding).selectionRecyclerView.adapter = SelectionAdapter(
            this,
            pulseLengthLabels,
            selectedIndex
        ) { item ->
            //--- save pulse length
            val pulseLength = pulseLengthLabels[item].removeSuffix("ms").toLongOrNull()
            if (pulseLength != null) {
                Paper.book().write("DEFAULT_PULSE_LENGTH", pulseLength)
            }
        }
    }
}
