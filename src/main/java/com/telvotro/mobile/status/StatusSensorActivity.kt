/*
 * Shows the progress of a running sensor-triggered capture job and lets the user stop it. The
 * layout is bound by hand in createBinding. Device events then arrive through onBluetoothEvent:
 * CaptureSettings builds the heading rows in showJobInfo, FrameCapturedEvent updates the frame
 * number, sensitivity graph, start countdown and exposure row in onStatusUpdate, and
 * SequenceDoneEvent ends or resets the job. Stopping always goes through stopMeasurement, which is
 * reached from the back button or the bottom lock listener. The companion currentDevice can hold a
 * dongle that outlives each instance; onCreate creates it and ShutterEvent pulses it.
 */
package com.telvotro.mobile.status

import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.base2.BaseHandler
import app.cameracontrol.ActionClickListener
import app.device.PluginMarker
import app.device2.BaseDevice
import app.device3.HeadsetVolumeHelper
import app.device3.ExposureTable
import app.device3.ProgressDialogHelper
import app.device3.TimeFormatUtils
import events.AppEvent
import events.CaptureSettings
import events.FrameCapturedEvent
import events.MessageEvent
import events.SequenceDoneEvent
import events.ShutterEvent
import app.flex.DongleDevice
import app.flex.FlexDevice
import app.flex.SmartDevice
import app.format.label
import events.ModEvent
import preferences.PreferencesProvider
import androidx.lifecycle.lifecycleScope
import app.status.ui.StatusBottomClickListener
import app.status.ui.StatusBottomHelper
import app.ui.binding.StatusBottomBinding
import app.ui.binding.StatusSensorBinding
import adapters.StatusAdapter
import camera.settings.StatusItem
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.views.TelvotroSensitivityBar
import config.Paper
import model.ids.LongValue

/**
 * Implements both bottom-helper listeners, so a lock request stops the measurement and an unlock
 * request posts LongValue(49) to the device.
 */
open class StatusSensorActivity : BaseActivity<ViewBinding>(), StatusBottomHelper.LockListener, StatusBottomHelper.UnlockListener {
	
	private val sensorFeature: HeadsetVolumeHelper by lazy { HeadsetVolumeHelper(this) }

	/**
	 * Falls back to 0 when the intent carries no modId extra.
	 */
	val modId: Long by lazy { intent.getLongExtra("modId", 0) }
	/**
	 * The !! throws on first read if the intent has no modTitle, which happens in onCreate.
	 */
	private val modTitle: String by lazy { intent.getStringExtra("modTitle")!! }
	private val reverseSensitivity: Boolean by lazy { intent.getBooleanExtra("reverseSensitivity", false) }
	val sharedPreferences: SharedPreferences by lazy {
		PreferencesProvider.getPreferences(this@StatusSensorActivity)
	}

	/**
	 * Stays null until the first CaptureSettings arrives; each showJobInfo call replaces it with a
	 * fresh adapter.
	 */
	var sensorAdapter: StatusAdapter? = null
	private val jobStarter: ProgressDialogHelper by lazy {
		ProgressDialogHelper()
	}

	private var statusBottomController: StatusBottomHelper? = null

	private var countDownTimer: CountDownTimer? = null
	/**
	 * Position of the exposure row in the current adapter, or -1 before showJobInfo has run; while
	 * it is -1, onStatusUpdate skips the exposure update.
	 */
	private var exposureRowIndex = -1
	private var countdownStarted = false
	/**
	 * Computed once in onCreate and decides whether ShutterEvent pulses the dongle.
	 */
	private var useDongle = false

	/**
	 * Checks the required child views one at a time and updates id before each lookup, so the
	 * first missing view is the one named in the exception; for example, if sensitivityBar is
	 * absent, id is R.id.sensitivityBar when the loop falls through to the throw.
	 */
	override fun createBinding(): ViewBinding {
		val view = layoutInflater.inflate(R.layout.activity_status_sensor, null, false)
		var id = R.id.batteryLevelTextView
		val batteryLevelTextView = ViewBindings.findChildViewById<TextView>(view, R.id.batteryLevelTextView)
		if (batteryLevelTextView != null) {
			id = R.id.fragment_container
			val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
			if (fragmentContainer != null) {
				id = R.id.recyclerViewStatusHeading
				val recyclerViewStatusHeading = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewStatusHeading)
				if (recyclerViewStatusHeading != null) {
					id = R.id.sensitivityBar
					val sensitivityBar = ViewBindings.findChildViewById<TelvotroSensitivityBar>(view, R.id.sensitivityBar)
					if (sensitivityBar != null) {
						id = R.id.statusBottom
						val statusBottom = ViewBindings.findChildViewById<View>(view, R.id.statusBottom)
						if (statusBottom != null) {
							val statusBottomBinding = StatusBottomBinding.bind(statusBottom)
							id = R.id.textViewStatusModeName
							val textViewStatusModeName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewStatusModeName)
							if (textViewStatusModeName != null) {
								id = R.id.textViewStatusModeSituation
								val textViewStatusModeSituation = ViewBindings.findChildViewById<TextView>(view, R.id.textViewStatusModeSituation)
								if (textViewStatusModeSituation != null) {
									// The root view must be a RelativeLayout, or this cast throws.
									return StatusSensorBinding(view as RelativeLayout,
											batteryLevelTextView,
											fragmentContainer,
											recyclerViewStatusHeading,
											sensitivityBar,
											statusBottomBinding,
											textViewStatusModeName,
											textViewStatusModeSituation
									)
								}
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onBluetoothEvent(event: AppEvent) {
		when (event) {
			is MessageEvent -> {
				showCameraStatus(event.message)
			}
			is FrameCapturedEvent -> {
				onStatusUpdate(event)
			}
			is SequenceDoneEvent -> {
				// For a FlexDevice, job type 49 keeps the activity open and resets the bottom
				// image to its off icon with a new listener, and every other type finishes. Other
				// devices go through stopMeasurement.
				if (requireDevice() is FlexDevice) {
					when (event.jobType) {
						49L -> {
							statusBottomController?.let { controller ->
								controller.binding.imageView.apply {
									setImageResource(R.drawable.ic_aperture_off)
									setOnClickListener(StatusBottomClickListener(controller, 1))
								}
							}
						}
						else -> {
							finish()
						}
					}
				} else stopMeasurement()
			}
			is CaptureSettings -> {
				showJobInfo(event)
			}
			is ShutterEvent -> {
				// A pulse is sent only when the dongle is in use and raiseVolumeIfHeadset returns
				// true; the trigger is raised now and released by the delayed post.
				if (useDongle) {
					if (sensorFeature.raiseVolumeIfHeadset()) {
						currentDevice!!.postEvent(ModEvent(modId, true))
						// Release the dongle trigger once the pulse length has passed
						Handler(Looper.getMainLooper()).postDelayed({
							currentDevice?.postEvent(ModEvent(modId, false))
						}, TimeValue(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)).withShutterLag())
					}
				}
			}
		}
	}

	/**
	 * With an empty fragment back stack, back stops the job only when a controller exists and
	 * reports unlocked; a locked or null controller makes back do nothing.
	 */
	override fun onBackPressed() {
		if (supportFragmentManager.backStackEntryCount == 0) {
			if (statusBottomController?.isLocked == false) stopMeasurement()
		} else supportFragmentManager.popBackStack()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Returning here skips all binding and controller setup, so later code must not assume
		// statusBottomController is set.
		if (redirectToScannerIfNoDevice()) return

		(binding as StatusSensorBinding).textViewStatusModeName.text = modTitle
		(binding as StatusSensorBinding).textViewStatusModeSituation.text = getString(R.string.started)

		if (reverseSensitivity) (binding as StatusSensorBinding).sensitivityBar.resetRange()
		(binding as StatusSensorBinding).sensitivityBar.hideSeekViews()

		statusBottomController = StatusBottomHelper(
				lifecycleScope,
				(binding as StatusSensorBinding).statusBottom,
				this,
				requireDevice(),
				modId,
				this
		)

		// Because currentDevice lives in the companion, a dongle left by an earlier instance is
		// reused and no new one is made.
		if (currentDevice == null && !requireDevice().isScenario) {
			when (Telvotro.Instance.currentDevice) {
				is SmartDevice -> {
					if (Paper.book().read("KEY_USE_DONGLE", false))
						currentDevice = DongleDevice(null)
				}
			}
		}

		// All three conditions must hold; a dongle kept from earlier is ignored if the preference
		// is now off or the device is no longer a SmartDevice.
		useDongle = currentDevice != null &&
				Telvotro.Instance.currentDevice is SmartDevice &&
				Paper.book().read("KEY_USE_DONGLE", false)

		// The secondary button appears only for an enabled FlexDevice.
		if (requireDevice() is FlexDevice) {
			if ((requireDevice() as FlexDevice).enabled) {
				(binding as StatusSensorBinding).statusBottom.secondaryButton.apply {
					visibility = View.VISIBLE
					setOnClickListener(ActionClickListener(this@StatusSensorActivity))
				}
			}
		}
	}

	override fun onPause() {
		super.onPause()
		// The guard lets onPause run safely when the binding was never created.
		if (isBindingInitialized()) {
			(binding as StatusSensorBinding).sensitivityBar.stopAnimation()
			countDownTimer?.cancel()
		}
	}

	override fun onResume() {
		super.onResume()
		if (redirectToScannerIfNoDevice()) return

		if (isBindingInitialized())
			(binding as StatusSensorBinding).sensitivityBar.startAnimation()

		// The marker is posted on every resume, not only the first.
		requireDevice().postEvent(PluginMarker())
	}

	/**
	 * Rows are optional, so the exposure row's index varies. For example, sensitivity 0 with job
	 * type 10 gives exposure at index 0, while sensitivity 5 with job type 11 puts sensitivity and
	 * delay first and exposure at index 2.
	 */
	open fun showJobInfo(jobInfo: CaptureSettings) {
		val optionList = arrayListOf<StatusItem>()
		if (jobInfo.sensitivity > 0) optionList.add(StatusItem(getString(R.string.sensivity), jobInfo.sensitivity.toString()))
		if (jobInfo.jobType != 10L) optionList.add(StatusItem(getString(R.string.delay), jobInfo.delay.toString()))
		exposureRowIndex = optionList.size
		optionList.add(StatusItem(getString(R.string.exposure),
				when (jobInfo.exposureMode.toInt()) {
					// Modes 0 and 1 show the pulse length plus SHUTTER_LAG, which default to 250
					// and 100. A FlexDevice adds zero lag instead; other modes show the table's
					// shutter speed.
					0, 1 -> {
						TimeFormatUtils.formatTime(Paper.book().read("DEFAULT_PULSE_LENGTH", 250L) + (if (Telvotro.Instance.currentDevice is FlexDevice) {
							TimeValue(0)
						} else {
							TimeValue(Paper.book().read("SHUTTER_LAG", 100L))
						}).asLong())
					}
					else -> {
						ExposureTable.getShutterSpeed(jobInfo.exposureMode)
					}
				}))
		if (jobInfo.frameCount > 0) optionList.add(StatusItem(getString(R.string.frame), jobInfo.frameCount.toString()))

		if (jobInfo.jobType == 10L)
			optionList.add(StatusItem(getString(R.string.prefocus), sharedPreferences.getBoolean("DeviceSensorLightningPrefocus", false).label(resources)))

		if (jobInfo.jobType == 11L)
			optionList.add(StatusItem(getString(R.string.mode), resources.getString(if (sharedPreferences.getBoolean("modActivityMode", false)) R.string.continuous_shot else R.string.single_shot)))

		// For job type 65, modActivityMode is read as a Long: 0 means falling, 1 means rising and
		// any other value means both.
		if (jobInfo.jobType == 65L) {
			optionList.add(StatusItem(getString(R.string.mode), resources.getString(
					when (sharedPreferences.getLong("modActivityMode", 0)) {
						0L -> {
							R.string.falling
						}
						1L -> {
							R.string.rising
						}
						else -> {
							R.string.both
						}
					}
			)))
		}

		(binding as StatusSensorBinding).sensitivityBar.seekBarValue = jobInfo.sensitivity.toInt()
		sensorAdapter = StatusAdapter(this, optionList)
		(binding as StatusSensorBinding).recyclerViewStatusHeading.apply {
			adapter = sensorAdapter
		}
	}

	/**
	 * Cancelling the old timer and calling its onFinish leaves the old view showing its end text
	 * before the new timer takes over.
	 */
	fun startCountdown(textView: TextView, message: String, millis: Long, hasTextPrefix: Boolean) {
		countDownTimer?.apply {
			cancel()
			onFinish()
		}
		countDownTimer = CountdownTimer(millis, hasTextPrefix, textView, this, message).also { it.start() }
	}

	override fun onUnlockRequested() {
		requireDevice().postEvent(LongValue(49))
	}

	open fun onStatusUpdate(updateMessage: FrameCapturedEvent) {
		// FrameCapturedEvent repeats startDelay on every frame, so the flag starts the timer only
		// once; a value of 0 restores the "started" text.
		if (updateMessage.startDelay > 0L && !countdownStarted) {
			countdownStarted = true
			startCountdown((binding as StatusSensorBinding).textViewStatusModeSituation, "${getString(R.string.started_in)} ", updateMessage.startDelay, true)
		} else if (updateMessage.startDelay == 0L) {
			(binding as StatusSensorBinding).textViewStatusModeSituation.text = getString(R.string.started)
		}
		(binding as StatusSensorBinding).statusBottom.titleText.text = updateMessage.frameNumber.toString()

		(binding as StatusSensorBinding).sensitivityBar.addSensitivityValue(updateMessage.sensitivityValue)

		if (requireDevice() is FlexDevice) {
			// Only a FlexDevice with an exposure row gets live updates; modes 0 and 1 show elapsed
			// time and other modes show the table's shutter speed.
			if (exposureRowIndex != -1) {
				when (updateMessage.exposureValue.toInt()) {
					0, 1 -> {
						sensorAdapter?.updateValue(exposureRowIndex, TimeFormatUtils.formatTime(updateMessage.elapsedTime))
					}
					else -> {
						sensorAdapter?.updateValue(exposureRowIndex, ExposureTable.getShutterSpeed(updateMessage.exposureValue))
					}
				}
			}
		}
	}

	override fun onLockRequested() {
		stopMeasurement()
	}

	/**
	 * A FlexDevice stays open behind a progress dialog until a SequenceDoneEvent finishes it,
	 * while other devices finish right after posting BaseHandler.
	 */
	private fun stopMeasurement() {
		countDownTimer?.cancel()
		if (requireDevice() is FlexDevice) {
			jobStarter.showProgress(this@StatusSensorActivity)
			requireDevice().postEvent(BaseHandler())
		} else {
			requireDevice().postEvent(BaseHandler())
			finish()
		}
	}

	/**
	 * Ticks every 10 ms. With the prefix set it shows the prependText and the formatted time;
	 * without it, it shows the raw milliseconds left and "-" at the end.
	 */
	private class CountdownTimer(millisInFuture: Long,
								 private val showPrefix: Boolean,
								 private val view: TextView,
								 private val activity: StatusSensorActivity,
								 private val prependText: String)
		: CountDownTimer(millisInFuture, 10L) {
		override fun onFinish() {
			if (this.showPrefix)
				view.text = activity.getString(
						R.string.two_string_concatenation,
						prependText,
						TimeFormatUtils.formatTime(0)
				) else
				view.text = "-"
		}

		override fun onTick(millisUntilFinished: Long) {
			if (this.showPrefix)
				view.text = activity.getString(
						R.string.two_string_concatenation,
						prependText,
						TimeFormatUtils.formatTime(millisUntilFinished)
				) else view.text = millisUntilFinished.toString()
		}
	}

	companion object {
		/**
		 * Shared by all instances and kept across activity restarts; the shown code sets it only
		 * to a DongleDevice.
		 */
		var currentDevice: BaseDevice? = null
	}
}
