/*
 * Drives a dongle through the phone's audio output: DongleDevice answers the BaseDevice queries
 * with mostly fixed values, owns five DongleTone objects and turns capture job events into a
 * ShotScheduler. postEvent starts or stops all tones for mod events, maps the three settings event
 * types onto schedule(), and hands every other event to the base class. ShotScheduler is a
 * Runnable that reposts itself every 10 ms on the main-thread Handler. Each pass reports progress,
 * waits out the current delay, then cycles through step functions whose return values set the next
 * wait or end the run; schedule() stops any previous scheduler first, so only the newest one keeps
 * posting.
 */
package app.flex

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.device.command.CommandDispatcher
import app.device.command.CommandHandler
import app.device2.BaseDevice
import app.device3.AlertDialogHelper
import app.device3.DongleTone
import app.mods.ModDefinition
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.BasicTimelapseModActivity
import com.telvotro.mobile.mods.BulbRampingTimeLapseModActivity
import com.telvotro.mobile.mods.CableReleaseModActivity
import com.telvotro.mobile.mods.HDRModActivity
import com.telvotro.mobile.mods.HDRTimelapseModActivity
import com.telvotro.mobile.mods.LongExposureTimeLapseModActivity
import com.telvotro.mobile.mods.NDCalculatorModActivity
import com.telvotro.mobile.mods.PressAndHoldModActivity
import com.telvotro.mobile.mods.PressAndLockModActivity
import com.telvotro.mobile.mods.RoadlapseModActivity
import com.telvotro.mobile.mods.SelfTimerModActivity
import com.telvotro.mobile.mods.SmartPhoneMotionSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneSoundSensorModActivity
import com.telvotro.mobile.mods.SmartPhoneVibrationSensorModActivity
import com.telvotro.mobile.mods.SolarCalculatorModActivity
import com.telvotro.mobile.mods.TimedReleaseAndSelfTimerModActivity
import com.telvotro.mobile.mods.TimedReleaseModActivity
import com.telvotro.mobile.settings.SettingsItem
import com.telvotro.mobile.settings.SettingsItem.BUY_NOW
import com.telvotro.mobile.settings.SettingsItem.DISTANCE_UNIT
import com.telvotro.mobile.settings.SettingsItem.FEEDBACK
import com.telvotro.mobile.settings.SettingsItem.HDR_INTERVAL
import com.telvotro.mobile.settings.SettingsItem.LOGIN
import com.telvotro.mobile.settings.SettingsItem.PULSE_LENGTH
import com.telvotro.mobile.settings.SettingsItem.SEND_DEBUG_DATA
import com.telvotro.mobile.settings.SettingsItem.SHUTTER_LAG
import com.telvotro.mobile.settings.SettingsItem.TITLE_APP_SETTINGS
import com.telvotro.mobile.settings.SettingsItem.TITLE_DEVICE_SETTINGS
import com.telvotro.mobile.settings.SettingsItem.TITLE_OTHER
import com.telvotro.mobile.settings.SettingsItem.USER_MANUAL
import camera.settings.TutorialItem
import concurrency.AppDispatchers
import concurrency.BackgroundScope
import app.hdr.HdrSettings
import app.model.TimedSettings
import events.AppEvents
import events.CaptureSettings
import events.DeviceEvent
import events.CommandRunner
import events.ConnectionStatusEvent
import events.DropEvent
import events.FrameCapturedEvent
import events.ModEvent
import events.SequenceDoneEvent
import kotlinx.coroutines.launch
import model.settings.DeviceSettings
import java.util.Calendar

class DongleDevice(device: BluetoothDevice? = null) : BaseDevice(device) {

    /**
     * The scheduler currently driving a job, or null before the first one; schedule() replaces it.
     */
    var scheduler: ShotScheduler? = null
    /**
     * Command handler built around this device and returned by getCommandSender().
     */
    private val stateHolder = CommandDispatcher(this)

    /**
     * Connection flag behind isConnected(); it starts as true and changes only through
     * setConnected().
     */
    private var enabled: Boolean = true

    override fun getModelName() = userName
    override fun getDefaultName() = displayName
    override fun getDisplayName() = Companion.displayName
    override fun isConnected() = enabled
    override fun setConnected(x: Boolean) {
        enabled = x
    }

    override fun connect(application: Application): Boolean {
        // connect() only posts a connection-status event on the background dispatcher and returns
        // true at once, without waiting for that event to run.
        val connectAction = ConnectionStatusEvent(this, true)
        BackgroundScope.launch(AppDispatchers.background) { CommandRunner(connectAction).run() }
        return true
    }
    override fun disconnect() {
        // Releases each of the five tones; setAllCounters and resetCounters use the same five
        // fields.
        counterA.release()
        counterB.release()
        counterC.release()
        counterD.release()
        counterE.release()
    }

    override fun getSettingGroups(): List<TutorialItem> {
        return listOf()
    }

    override fun getSettings(): List<SettingsItem> {
        return listOf(
                TITLE_DEVICE_SETTINGS, PULSE_LENGTH, SHUTTER_LAG, HDR_INTERVAL,
                TITLE_APP_SETTINGS, DISTANCE_UNIT,
                TITLE_OTHER, BUY_NOW, FEEDBACK, USER_MANUAL, SEND_DEBUG_DATA, LOGIN)
    }

    // The dongle is driven through the audio output, so the media volume has to be at its maximum
    override fun canOpenActivity(activity: Activity): Boolean {
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Only an exact match with the stream maximum passes, so a volume one step below the top
        // still shows the error and blocks the activity.
        if (curVolume == maxVolume)
            return true

        AlertDialogHelper.showErrorRes(activity, R.string.dongle_volume_error_txt)
        return false
    }

    override fun getModGroups(): Map<String, List<ModDefinition>> {
        return mapOf(
                Telvotro.Instance.getString(R.string.cable_release_modes) to arrayListOf(
                        CableReleaseModActivity.modState,
                        PressAndHoldModActivity.viewModel,
                        PressAndLockModActivity.model,
                        TimedReleaseModActivity.getModel(),
                        SelfTimerModActivity.provideMod(),
                        TimedReleaseAndSelfTimerModActivity.getModel()
                ),
                Telvotro.Instance.getString(R.string.timelapse_modes) to arrayListOf(
                        BasicTimelapseModActivity.modState,
                        LongExposureTimeLapseModActivity.viewModel,
                        BulbRampingTimeLapseModActivity.modState,
                        RoadlapseModActivity.model,
                        HDRTimelapseModActivity.state,
                        HDRModActivity.state
                ),
                Telvotro.Instance.getString(R.string.smartphone_sensor_modes) to arrayListOf(
                        SmartPhoneSoundSensorModActivity.provideMod(),
                        SmartPhoneVibrationSensorModActivity.provideMod(),
                        SmartPhoneMotionSensorModActivity.provideMod()
                ),
                Telvotro.Instance.getString(R.string.calculators) to arrayListOf(
                        NDCalculatorModActivity.viewModel,
                        SolarCalculatorModActivity.getModel()
                ))
    }

    override fun getCommandSender(): CommandHandler {
        return stateHolder
    }

    /**
     * The dongle runs its jobs on the phone: a time-lapse, HDR series or timed release drives a
     * ShotScheduler, a shutter press holds the tones; any other event goes to the command layer.
     */
    override fun postEvent(event: DeviceEvent) {
        // Events handled here are also posted to AppEvents after their branch; the else branch
        // returns the base result and skips that post.
        when (event) {
            is ModEvent -> if (event.enabled) setAllCounters(0) else resetCounters()
            is DeviceSettings -> schedule(if (event.visible) event.page else 0, if (event.visible) event.pageSize else 0,
                    event.sortOrder, event.sortOrder, event.startTime, event.endTime, arrayListOf(), arrayListOf(), event.id)
            is HdrSettings -> schedule(0, 0, event.initialInterval, event.finalInterval, event.frameCount, event.triggerTime,
                    event.exposures.toCollection(ArrayList()), event.intervals.toCollection(ArrayList()), event.mode)
            is TimedSettings -> {
                // A disabled timed event runs with zero exposure; the start time passed on is the
                // current clock plus endMillis, so a positive endMillis delays the first step.
                val exposure = if (event.enabled) event.durationMillis else 0
                schedule(exposure, exposure, event.delayMillis, event.delayMillis, event.intervalMillis,
                        System.currentTimeMillis() + event.endMillis, arrayListOf(), arrayListOf(), event.startMillis)
            }
            else -> return super.postEvent(event)
        }
        AppEvents.post(event)
    }

    private fun schedule(startValue: Long, endValue: Long, minLength: Long, maxLength: Long, shotCount: Long,
                         startAt: Long, exposures: ArrayList<Long>, intervals: ArrayList<Long>, modState: Long) {
        // Stopping first removes the old scheduler's pending callbacks and sets its stopped flag,
        // so two schedulers never post to mainHandler together.
        scheduler?.stop()
        scheduler = ShotScheduler().also {
            // start() calls run() directly, so the first status events and steps execute on the
            // thread that posted the event; later passes come through the main-thread handler.
            it.start(startValue, endValue, minLength, maxLength, shotCount, startAt, exposures, intervals, mainHandler, this, modState)
        }
    }

    override fun startSession() {

        // A new session only posts a drop event with value 0 on the background dispatcher.
        BackgroundScope.launch(AppDispatchers.background) { CommandRunner(DropEvent(this@DongleDevice, 0)).run() }

    }

    var counterA = DongleTone()
    var counterB = DongleTone()
    var counterC = DongleTone()
    var counterD = DongleTone()
    var counterE = DongleTone()

    /**
     * Handler on the main looper: every delayed ShotScheduler pass runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    fun setAllCounters(pulseLengthSettings: Long) {
        counterA.start(pulseLengthSettings)
        counterB.start(pulseLengthSettings)
        counterC.start(pulseLengthSettings)
        counterD.start(pulseLengthSettings)
        counterE.start(pulseLengthSettings)
    }

    fun resetCounters() {
        counterA.stop()
        counterB.stop()
        counterC.stop()
        counterD.stop()
        counterE.stop()
    }

    /**
     * A Bluetooth device is accepted only to satisfy the factory contract of the base class.
     */
    override fun createDevice(device: BluetoothDevice) = DongleDevice(device)
    override fun getHelpText() = displayName

    override fun getAddressKey(): String {
        // The address key is taken from the app instance's Android ID, not from a Bluetooth
        // address.
        return Telvotro.Instance.getAndroidId()
    }

    override fun getAddress(): String {
        return ""
    }

    override fun matchesName(device: BluetoothDevice): Boolean {
        return false
    }

    override fun getTitle(): String {
        return "DONGLE"
    }

    override fun getDeviceName(): String {
        return ""
    }

    override fun getModId() = R.drawable.device_telvotro_dongle

    override fun isCompatibleWith(version: String): Boolean {
        return false
    }

    override fun minFirmwareVersion(): Int {
        return 0
    }

    override fun getFirmwareVersion() = displayName

    companion object {
        const val userName = "dongle_user"
        const val displayName = "Dongle"
    }

    /**
     * Timing engine for one job; all fields are reset in start() except the step list, which is
     * filled once per instance.
     */
    class ShotScheduler : Runnable {
        var mode = 0L
        var minLength = 0L
        var maxLength = 0L
        var startValue = 0L
        /**
         * Exposure value for the current shot, set by updateValue between startValue and endValue.
         */
        var currentValue = 0L
        var endValue = 0L

        var shotCount = 0L
        var currentShot = 0L
        var stepIndex = 0
        var stage = 0
        var intervalIndex = 0

        /**
         * Target frame length for the current shot, set by computeTarget and compared with the
         * frame length in computeRemaining.
         */
        var targetTime = 0L
        var startTime = 0L
        /**
         * Estimated total run time in ms, used to report the remaining time on each pass.
         */
        var nextTime = 0L
        /**
         * Wall-clock time in ms at which the current wait ends; run() polls until the clock passes
         * it.
         */
        var endTime = 0L
        var scheduledEnd = 0L

        /**
         * Countdowns sent with every frame event; delayC holds the wait before a future start
         * time.
         */
        var delayA = 0L
        var delayB = 0L
        var delayC = 0L

        lateinit var exposures: List<Long>
        lateinit var intervals: List<Long>
        lateinit var handler: Handler
        lateinit var device: DongleDevice
        var stopped = false

        /**
         * Each step returns a Long: -1 ends the job, 0 or less moves straight on to the next step,
         * and a positive value is a wait in ms.
         */
        private val steps = mutableListOf<() -> Long>()

        fun start(startValue: Long, endValue: Long, minLength: Long, maxLength: Long,
                  shotCount: Long, scheduledEnd: Long, exposures: ArrayList<Long>,
                  intervals: ArrayList<Long>, handler: Handler, device: DongleDevice, modState: Long) {
            mode = modState
            this.startValue = startValue
            this.endValue = endValue
            this.minLength = minLength
            this.maxLength = maxLength
            this.shotCount = shotCount
            this.handler = handler
            this.intervals = intervals
            this.exposures = exposures
            this.device = device
            stepIndex = 0
            startTime = now()
            endTime = 0
            currentValue = 0
            targetTime = 0
            currentShot = 0
            nextTime = 0

            // Jobs with explicit exposures use the first step set and a frame-list estimate; the
            // rest use ramped values.
            if (!exposures.isEmpty()) {
                this.steps.add(Step1(this))
                this.steps.add(Step2(this))
                this.steps.add(Step3(this))
                this.steps.add(Step4(this))
                this.steps.add(Step5(this))
                this.steps.add(Step6(this))
                this.steps.add(Step7(this))
                reportStatus()
                // Estimated total duration of the whole sequence
                val frameLength = exposures.sum() + intervals.sum()
                // Example: exposures [100, 200], intervals [50] give frameLength 350; minLength
                // 1000 and maxLength 2000 give idc 1500; with shotCount 3, nextTime = 1050 + 2 ×
                // 1150 = 3350.
                val idc = (minLength + maxLength) / 2
                nextTime = frameLength * shotCount
                if (idc > frameLength) {
                    nextTime += (shotCount - 1) * (idc - frameLength)
                }

            } else {
                this.steps.add(Step8(this))
                this.steps.add(Step9(this))
                this.steps.add(Step10(this))
                this.steps.add(Step11(this))
                this.steps.add(Step12(this))
                this.steps.add(Step13(this))
                this.steps.add(Step14(this))
                reportStatus()
                // Example: minLength 1000, maxLength 3000, startValue 100, endValue 300, shotCount
                // 5 gives 2000 × 4 + 200 = 8200 ms.
                nextTime = ((minLength + maxLength) / 2 * (shotCount - 1) +
                        (startValue + endValue) / 2)
            }

            // With no shot count the estimate is dropped, and computeRemaining never ends the job
            // by count.
            if (shotCount == 0L) nextTime = 0

            endTime = startTime
            // A start time in the future delays the first step
            if (scheduledEnd > 0 && scheduledEnd > startTime) {
                delayC = scheduledEnd - startTime
                nextTime += delayC
                endTime = scheduledEnd
            }

            run()
        }

        fun stop() {
            device.resetCounters()
            stopped = true
            handler.removeCallbacks(this)
        }

        override fun run() {
            // Once stopped, the pass does not repost itself; calling stop() again stops the tones
            // and clears pending callbacks.
            if (stopped) {
                stop()
                return
            }

            val t = now()
            // The remaining time is nextTime minus elapsed time, floored at 0; with nextTime 3350
            // and 1000 ms elapsed it reports 2350.
            val captureEvent = FrameCapturedEvent(device, delayB, delayA, delayC,
                    if (t - startTime < nextTime) nextTime - (t - startTime) else 0, stage,
                    currentShot, 0, exposureTime = currentValue, timeValue = targetTime)
            BackgroundScope.launch(AppDispatchers.background) { CommandRunner(captureEvent).run() }

            // While a wait is running, only the first non-zero countdown is refreshed and the pass
            // polls again in 10 ms.
            if (endTime > t) {
                when {
                    delayB > 0 -> delayB = scheduledEnd - t
                    delayA > 0 -> delayA = endTime - t
                    delayC > 0 -> delayC = endTime - t
                }
                handler.postDelayed(this@ShotScheduler, 10)
                return
            }

            delayA = 0
            delayB = 0
            delayC = 0

            // Run the steps in a cycle until one asks for a wait; -1 ends the sequence
            var cont: Long?
            do {
                // The modulo runs before the increment, so the cursor wraps: with 7 steps, after
                // step 7 it goes back to step 1.
                stepIndex %= steps.size
                stepIndex += 1
                cont = steps[stepIndex - 1]()
                if (cont == -1L)
                    return
            } while (cont!! <= 0)
            // The wait is added to the previous endTime rather than to now, so step timing does
            // not drift with the 10 ms polling.
            endTime += cont
            handler.postDelayed(this@ShotScheduler, 10)
        }

        fun computeTarget(asSequence: Boolean): Long {
            // Shot count 0 uses minLength, the last shot uses the frame length, and earlier shots
            // ramp linearly from minLength. Example: min 1000, max 2000, 6 shots gives increment
            // 250, so shot 4 targets 2000 and shot 5 uses the frame length; integer division
            // truncates.
            targetTime =
                    if (shotCount == 0L) minLength
                    else if (1 + currentShot >= shotCount) {
                        if (asSequence) exposures.sum() + intervals.sum()
                        else currentValue
                    } else {
                        if (minLength != maxLength) {
                            val increment = if (shotCount > 2) (maxLength - minLength) / (shotCount - 2) else 0L
                            minLength + currentShot * increment
                        } else minLength
                    }
            // Always 0, so as a step it never waits and the cycle moves on at once.
            return 0
        }

        fun computeRemaining(asSequence: Boolean): Long {
            // The finished check comes first: past the last shot it posts a done event (not for
            // mode 41), stops, and returns -1 so run() exits.
            if (currentShot >= shotCount && shotCount != 0L) {
                if (mode != 41L)
                    BackgroundScope.launch(AppDispatchers.background) { CommandRunner(SequenceDoneEvent(device, 0)).run() }
                stop()
                return -1
            }
            val frameLength =
                    if (asSequence) exposures.sum() + intervals.sum()
                    else currentValue

            // What is left of the target after the frame, as a wait: target 1500 with frame 350
            // waits 1150 ms, and a negative value means no wait.
            return targetTime - frameLength
        }

        companion object {

            /**
             * Ramps the exposure linearly over the shots: start 100, end 400, 4 shots gives
             * increment 100, so shot 3 gets 400; it returns 0 so the step cycle continues.
             */
            fun updateValue(scheduler: ShotScheduler): Long {
                scheduler.currentValue = scheduler.startValue
                if (scheduler.startValue != scheduler.endValue) {
                    val increment =
                            if (scheduler.shotCount > 1) (scheduler.endValue - scheduler.startValue) / (scheduler.shotCount - 1)
                            else 0L
                    scheduler.currentValue += scheduler.currentShot * increment
                }
                return 0
            }
        }

        fun now(): Long {
            // Wall-clock milliseconds, so changing the device clock shifts all waits and
            // countdowns.
            return Calendar.getInstance().timeInMillis
        }

        fun reportStatus() {
            // Mode 16 sends no status; any other mode posts the job settings with the time elapsed
            // since start.
            if (mode != 16L) {
                val settings = CaptureSettings(device = device,
                        jobType = mode,
                        intervalStart = minLength,
                        intervalEnd = maxLength,
                        exposureStart = startValue,
                        exposureEnd = endValue,
                        frameCount = shotCount,
                        intervalValues = exposures,
                        totalTime = now() - startTime)
                BackgroundScope.launch(AppDispatchers.background) { CommandRunner(settings).run() }
            }
        }
    }
}
