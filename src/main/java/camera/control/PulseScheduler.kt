/*
 * Turns incoming level readings into timed pulse sequences. start() stores the handler, timing and
 * sequence id and resets the pulse counter. onLevel() then reports every reading as a frame event.
 * When a reading exceeds threshold while active, it runs a staged runnable on the handler: wait
 * delay, emit a start ModEvent, wait pulse length plus shutter lag, then emit the end ModEvent.
 * The active flag blocks new triggers until that runnable finishes, and start() must come first
 * because handler is dereferenced with !!.
 */
package camera.control

import android.os.Handler
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import events.CommandRunner
import events.FrameCapturedEvent
import events.SequenceDoneEvent
import config.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import events.ModEvent
import camera.settings.TimeValue

class PulseScheduler {
    var handler: Handler? = null
    var active = true
    var delay = 0L
    var burstCount = 0L
    var pulseCounter = 0L
    var threshold = 0L
    var sequenceId = 0L

    fun start(
        handler: Handler,
        delay: Long,
        burstCount: Long,
        threshold: Long,
        sequenceId: Long
    ) {
        this.handler = handler
        active = true
        this.delay = delay
        this.burstCount = burstCount
        this.threshold = threshold
        pulseCounter=0
        this.sequenceId = sequenceId

    }

    fun dispatchEvent(level: Int, delay: Long) {
        // Runs the event off the caller's thread; frameNumber is the counter at call time.
        val fce = FrameCapturedEvent(Telvotro.Instance.currentDevice!!, startDelay = delay, frameNumber = pulseCounter, sensitivityValue = level)
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) { CommandRunner(fce).run() }
    }

    fun onLevel(l: Int) {
        dispatchEvent(l, 0)
        if (!active) return
             active=true
        // Only a strictly greater level triggers; with threshold 50, level 50 does not.
        if (l > threshold) {
            active = false
            dispatchEvent(l, delay)
            // Posted at once; the first run re-posts itself after delay and zeroes it so the next
            // run starts the pulse. With delay 500, pulse length 250 and shutter lag 100, the
            // pulse starts about 500 ms after the trigger and ends 350 ms later.
            handler!!.postDelayed(object : Runnable {
                var remainingDelay = delay
                var pulseStarted = false
                override fun run() {

                    if (remainingDelay > 0) {
                        handler!!.postDelayed(this, remainingDelay)
                        remainingDelay = 0
                        return
                    }
                    if (!pulseStarted) {
                        pulseStarted = true
                        Telvotro.Instance.currentDevice!!.postEvent(ModEvent(sequenceId, true))
                        // A stored value that does not parse as a number becomes 0.
                        val pulseLengthBook = Paper.book().read<Long>("DEFAULT_PULSE_LENGTH", 250L).toString().toLongOrNull()?:0L
                        val shutterLagBook =  if (Telvotro.Instance.currentDevice is FlexDevice) {
                            TimeValue(0)
                        } else {
                            TimeValue(Paper.book().read<Long>("SHUTTER_LAG", 100))
                        }
                        handler!!.postDelayed(this, pulseLengthBook + shutterLagBook.asLong())
                        return
                    }

                    pulseCounter+=1
                    Telvotro.Instance.currentDevice!!.postEvent(ModEvent(sequenceId, false))
                    // Here the sequence ends with active left false, so later readings only
                    // produce frame events.
                    if (burstCount == 0L) {
                        val ce= SequenceDoneEvent(Telvotro.Instance.currentDevice!!, sequenceId)
                        GlobalScope.launch(Dispatchers.Default) { CommandRunner(ce).run() }
                        return
                    }
                    dispatchEvent(l, 0)
                    active = true
                }
            }, 0)
        }

    }
}
