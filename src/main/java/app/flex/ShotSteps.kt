/*
 * The steps share their state through the ShotScheduler. intervalIndex walks the series, delayA
 * holds the current wait and delayB the last wait from Step7 or Step14. stage is the exposure in
 * progress and currentShot counts the shots taken.
 */
package app.flex

import app.flex.DongleDevice.ShotScheduler
import config.Paper

/*
 * The steps DongleDevice.ShotScheduler runs in a cycle, one cycle per shot. Each returns 0 to go
 * on at once, a wait in ms, or -1 to end. Step1-Step7 take a series of exposures per shot
 * (exposures, with intervals between them); Step8-Step14 one exposure ramped from startValue to
 * endValue. The tones of the dongle are held for the exposure (the pulse length for none).
 */

/** How long the tones are held for an exposure of [length] ms. */
private fun held(length: Long): Long = if (length > 0) length else Paper.book().read("DEFAULT_PULSE_LENGTH", 250L)

/**
 * Sets every counter of the device to the held length and returns 0 so the next step runs at once.
 * For example, 0 gives the stored pulse length, or 250 ms if none is stored.
 */
private fun ShotScheduler.fire(length: Long): Long {
    device.setAllCounters(held(length))
    return 0
}

/** The frame's target length; the next shot is due that long after this one starts. */
class Step1(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.intervalIndex = 0
        s.computeTarget(true)
        s.scheduledEnd = s.endTime + s.targetTime
        return 0
    }
}

class Step2(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        // stage counts exposures from 1; Step6 sets it back to 0 between shots.
        s.stage = s.intervalIndex + 1
        return s.fire(s.exposures[s.intervalIndex])
    }
}

class Step3(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        // Waits while the tones are held; Step4 then resets the counters.
        s.delayA = held(s.exposures[s.intervalIndex])
        return s.delayA
    }
}

class Step4(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.device.resetCounters()
        return 0
    }
}

/** The gap before the next exposure of the series, then back to Step2; none after the last. */
class Step5(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        // i is the exposure just finished, and intervals[i] is the gap after it. With three
        // exposures and intervals [500, 700], exposure 0 ends with a 500 ms wait and Step2 runs
        // again. After exposure 2, intervalIndex reaches 3 and the step returns 0 to go on to
        // Step6.
        val i = s.intervalIndex++
        if (s.intervalIndex >= s.exposures.size) return 0
        // Setting stepIndex to 1 sends the cycle back to Step2; a missing interval waits 0 ms.
        s.stepIndex = 1
        s.delayA = s.intervals.getOrElse(i) { 0L }
        return s.delayA
    }
}

class Step6(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.stage = 0
        s.currentShot++
        return 0
    }
}

class Step7(private val s: ShotScheduler) : () -> Long {
    /**
     * A positive wait is kept in delayB; 0 and -1 are returned unchanged.
     */
    override fun invoke(): Long = s.computeRemaining(true).also { if (it > 0) s.delayB = it }
}

class Step8(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long = ShotScheduler.updateValue(s)
}

class Step9(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        // Works like Step1 for the ramp, but does not reset intervalIndex.
        s.computeTarget(false)
        s.scheduledEnd = s.endTime + s.targetTime
        return 0
    }
}

class Step10(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long = s.fire(s.currentValue)
}

class Step11(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.delayA = held(s.currentValue)
        return s.delayA
    }
}

class Step12(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.device.resetCounters()
        return 0
    }
}

class Step13(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long {
        s.currentShot++
        return 0
    }
}

class Step14(private val s: ShotScheduler) : () -> Long {
    override fun invoke(): Long = s.computeRemaining(false).also { if (it > 0) s.delayB = it }
}
