/*
 * Smartphone variant of the status screen. It takes its first settings from the companion
 * sharedJobInfo when it is created and always shows sensitivity, delay and mode rows. The
 * countdown runs in the bottom title instead of the situation line, and the exposure row is left
 * out.
 */
package com.telvotro.mobile.status

import android.os.Bundle
import events.CaptureSettings
import events.FrameCapturedEvent
import app.ui.binding.StatusSensorBinding
import adapters.StatusAdapter
import camera.settings.StatusItem
import com.telvotro.mobile.R

class StatusSmartphoneSensorActivity : StatusSensorActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// sharedJobInfo is a lateinit companion value; it must be assigned before this activity is
		// created, or reading it throws.
		showJobInfo(sharedJobInfo)
	}

	/**
	 * The rows sit at fixed positions 0, 1 and 2, so updateValue(0) and updateValue(1) always
	 * target sensitivity and delay.
	 */
	override fun showJobInfo(jobInfo: CaptureSettings) {
		val optionList = arrayListOf<StatusItem>()
		optionList.add(StatusItem(getString(R.string.sensivity), jobInfo.sensitivity.toString()))
		optionList.add(StatusItem(getString(R.string.delay), jobInfo.delay.toString()))
		optionList.add(StatusItem(getString(R.string.mode), resources.getString(if (sharedPreferences.getBoolean("modActivityMode", false)) R.string.continuous_shot else R.string.single_shot)))

		(binding as StatusSensorBinding).sensitivityBar.seekBarValue = jobInfo.sensitivity.toInt()
		sensorAdapter = StatusAdapter(this, optionList)
		(binding as StatusSensorBinding).recyclerViewStatusHeading.apply {
			adapter = sensorAdapter
		}
		sensorAdapter!!.updateValue(0, jobInfo.sensitivity.toString())
		sensorAdapter!!.updateValue(1, jobInfo.delay.toString())
	}

	override fun onStatusUpdate(updateMessage: FrameCapturedEvent) {
		// No once-only guard here: each event with startDelay above zero restarts the countdown
		// through startCountdown.
		if (updateMessage.startDelay > 0L)
			// The next line sets the same title to the frame number right away, and later ticks
			// overwrite it again, so both share one view.
			startCountdown((binding as StatusSensorBinding).statusBottom.titleText, "", updateMessage.startDelay, false)
		(binding as StatusSensorBinding).statusBottom.titleText.text = updateMessage.frameNumber.toString()

		(binding as StatusSensorBinding).sensitivityBar.addSensitivityValue(updateMessage.sensitivityValue)
	}

	companion object {
		lateinit var sharedJobInfo: CaptureSettings
	}
}
