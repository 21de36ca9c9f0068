/*
 * Holds a fixed ladder of shutter speeds, each with a label, a stop filter, a stop number and a
 * shutter id. The stop number is the base-2 log of the time in seconds. Lazy views keep the full,
 * half or third stop rungs, and lookups find a label or stop number by shutter id.
 * getBracketExposures picks a view by EV step and finds the center label. It then walks an equal
 * number of rungs on each side, turns each stop number into milliseconds plus shutterLag, and
 * returns the times and ids as two parallel arrays.
 */
package app.device3

import camera.settings.HdrItem
import camera.settings.StopFilter
import kotlin.math.pow
import kotlin.math.roundToLong

object ExposureTable {
    /**
     * Built on first use from table, and filter keeps the ascending order, so neighbours here are
     * one stop apart, from 1/32000 (-15) to 4095 (12).
     */
    val fullStopEntries by lazy {
        table.filter { it.filter == StopFilter.FULL }
    }

    /**
     * The half and third views also keep the full stops, so their rungs are half a stop or about a
     * third of a stop apart. For example, the half view runs 1/8000, 1/6000, 1/4000.
     */
    val halfStopEntries by lazy {
        table.filter { it.filter == StopFilter.FULL || it.filter == StopFilter.HALF }
    }

    val thirdStopEntries by lazy {
        table.filter { it.filter == StopFilter.FULL || it.filter == StopFilter.THIRD }
    }

    private val allEntries by lazy {
        // Entries are in ascending stop order from -15.67 to 12.0, which the bracket walk relies
        // on when it steps by index. A shutter id of -1 recurs across many entries, and some
        // labels repeat with one id, such as "1/20" as both HALF and THIRD with id 39.
        listOf(
            HdrItem("1/51200", StopFilter.THIRD, -15.67, -1),
            HdrItem("1/48000", StopFilter.HALF, -15.5, -1),
            HdrItem("1/40000", StopFilter.THIRD, -15.33, -1),
            HdrItem("1/32000", StopFilter.FULL,-15.0, -1),
            HdrItem("1/25600", StopFilter.THIRD, -14.67, -1),
            HdrItem("1/24000", StopFilter.HALF, -14.5, -1),
            HdrItem("1/20000", StopFilter.THIRD, -14.33, -1),
            HdrItem("1/16000", StopFilter.FULL,-14.0, -1),
            HdrItem("1/12800", StopFilter.THIRD, -13.67, -1),
            HdrItem("1/12000", StopFilter.HALF, -13.5, -1),
            HdrItem("1/10000", StopFilter.THIRD, -13.33, -1),
            HdrItem("1/8000", StopFilter.FULL,-13.0, 73),
            HdrItem("1/6400", StopFilter.THIRD, -12.667, 72),
            HdrItem("1/6000", StopFilter.HALF, -12.5, 71),
            HdrItem("1/5000", StopFilter.THIRD, -12.333, 70),
            HdrItem("1/4000", StopFilter.FULL,-12.0, 69),
            HdrItem("1/3200", StopFilter.THIRD, -11.667, 68),
            HdrItem("1/3000", StopFilter.HALF, -11.5, 67),
            HdrItem("1/2500", StopFilter.THIRD, -11.333, 66),
            HdrItem("1/2000", StopFilter.FULL,-11.0, 65),
            HdrItem("1/1600", StopFilter.THIRD, -10.667, 64),
            HdrItem("1/1500", StopFilter.HALF, -10.5, 63),
            HdrItem("1/1250", StopFilter.THIRD, -10.333, 62),
            HdrItem("1/1000", StopFilter.FULL,-10.0, 61),
            HdrItem("1/800", StopFilter.THIRD, -9.667, 60),
            HdrItem("1/750", StopFilter.HALF, -9.5, 59),
            HdrItem("1/640", StopFilter.THIRD, -9.333, 58),
            HdrItem("1/500", StopFilter.FULL,-9.0, 57),
            HdrItem("1/400", StopFilter.THIRD, -8.667, 56),
            HdrItem("1/350", StopFilter.HALF, -8.5, 55),
            HdrItem("1/320", StopFilter.THIRD, -8.333, 54),
            HdrItem("1/250", StopFilter.FULL,-8.0, 53),
            HdrItem("1/200", StopFilter.THIRD, -7.667, 52),
            HdrItem("1/180", StopFilter.HALF, -7.5, 51),
            HdrItem("1/160", StopFilter.THIRD, -7.333, 50),
            HdrItem("1/125", StopFilter.FULL,-7.0, 49),
            HdrItem("1/100", StopFilter.THIRD, -6.667, 48),
            HdrItem("1/90", StopFilter.HALF, -6.5, 47),
            HdrItem("1/80", StopFilter.THIRD, -6.333, 46),
            HdrItem("1/60", StopFilter.FULL,-6.0, 45),
            HdrItem("1/50", StopFilter.THIRD, -5.667, 44),
            HdrItem("1/45", StopFilter.HALF, -5.5, 43),
            HdrItem("1/40", StopFilter.THIRD, -5.333, 42),
            HdrItem("1/30", StopFilter.FULL,-5.0, 41),
            HdrItem("1/25", StopFilter.THIRD, -4.667, 40),
            HdrItem("1/20", StopFilter.HALF, -4.5, 39),
            HdrItem("1/20", StopFilter.THIRD, -4.333, 39),
            HdrItem("1/15", StopFilter.FULL,-4.0, 38),
            HdrItem("1/13", StopFilter.THIRD, -3.667, 37),
            HdrItem("1/10", StopFilter.HALF, -3.5, 36),
            HdrItem("1/10", StopFilter.THIRD, -3.333, 36),
            HdrItem("1/8", StopFilter.FULL,-3.0, 35),
            HdrItem("1/6", StopFilter.THIRD, -2.667, 34),
            HdrItem("1/6", StopFilter.HALF, -2.5, 34),
            HdrItem("1/5", StopFilter.THIRD, -2.333, 33),
            HdrItem("1/4", StopFilter.FULL,-2.0, 32),
            HdrItem("0.3", StopFilter.THIRD, -1.667, 31),
            HdrItem("0.3", StopFilter.HALF, -1.5, 31),
            HdrItem("0.4", StopFilter.THIRD, -1.333, 30),
            HdrItem("0.5", StopFilter.FULL,-1.0, 29),
            HdrItem("0.6", StopFilter.THIRD, -0.6667, 28),
            HdrItem("0.6", StopFilter.HALF, -0.5, 28),
            HdrItem("0.8", StopFilter.THIRD, -0.3333, 27),
            HdrItem("1", StopFilter.FULL,0.0, 26),
            HdrItem("1.3", StopFilter.THIRD, +0.3333,25),
            HdrItem("1.5", StopFilter.HALF, 0.5, 24),
            HdrItem("1.6", StopFilter.THIRD, 0.6667, 23),
            HdrItem("2", StopFilter.FULL,1.0, 22),
            HdrItem("2.5", StopFilter.THIRD, 1.333, 21),
            HdrItem("3", StopFilter.HALF, 1.5, 20),
            HdrItem("3.2", StopFilter.THIRD, 1.667, 19),
            HdrItem("4", StopFilter.FULL,2.0, 18),
            HdrItem("5", StopFilter.THIRD, 2.333, 17),
            HdrItem("6", StopFilter.HALF, 2.5, 16),
            HdrItem("6", StopFilter.THIRD, 2.667, 16),
            HdrItem("8", StopFilter.FULL, 3.0, 15),
            HdrItem("10", StopFilter.THIRD, 3.333, 14),
            HdrItem("10", StopFilter.HALF, 3.5, 14),
            HdrItem("13", StopFilter.THIRD, 3.667, 13),
            HdrItem("15", StopFilter.FULL,4.0, 12),
            HdrItem("20", StopFilter.THIRD, 4.333, 11),
            HdrItem("20", StopFilter.HALF, 4.5, 11),
            HdrItem("25", StopFilter.THIRD, 4.667, 10),
            HdrItem("30", StopFilter.FULL,5.0, 9),
            HdrItem("40", StopFilter.THIRD, 5.33, 8),
            HdrItem("45", StopFilter.HALF, 5.5, -1),
            HdrItem("50", StopFilter.THIRD, 5.667, 7),
            HdrItem("65", StopFilter.FULL, 6.0, 6),
            HdrItem("80", StopFilter.THIRD, 6.33, -1),
            HdrItem("90", StopFilter.HALF, 6.5, -1),
            HdrItem("100", StopFilter.THIRD, 6.667, -1),
            HdrItem("130", StopFilter.FULL, 7.0, 5),
            HdrItem("160", StopFilter.THIRD, 7.33, -1),
            HdrItem("180", StopFilter.HALF, 7.5, -1),
            HdrItem("205", StopFilter.THIRD, 7.667, -1),
            HdrItem("255", StopFilter.FULL, 8.0, 4),
            HdrItem("320", StopFilter.THIRD, 8.33, -1),
            HdrItem("360", StopFilter.HALF, 8.5, -1),
            HdrItem("405", StopFilter.THIRD, 8.667, -1),
            HdrItem("510", StopFilter.FULL, 9.0, 3),
            HdrItem("645", StopFilter.THIRD, 9.33, -1),
            HdrItem("725", StopFilter.HALF, 9.5, -1),
            HdrItem("810", StopFilter.THIRD, 9.667, -1),
            HdrItem("1025", StopFilter.FULL, 10.0, 2),
            HdrItem("1290", StopFilter.THIRD, 10.33, -1),
            HdrItem("1450", StopFilter.HALF, 10.5, -1),
            HdrItem("1625", StopFilter.THIRD, 10.667, -1),
            HdrItem("2048", StopFilter.FULL, 11.0, -1),
            HdrItem("2575", StopFilter.THIRD, 11.33, -1),
            HdrItem("2895", StopFilter.HALF, 11.5, -1),
            HdrItem("3250", StopFilter.THIRD, 11.667, -1),
            HdrItem("4095", StopFilter.FULL, 12.0, -1))
    }

    /**
     * find returns the first match in table order, so a shared id resolves to the earliest entry:
     * 39 gives "1/20" from the HALF entry, and -1 gives "1/51200". An unknown id gives an empty
     * string.
     */
    fun getShutterSpeed(shutterId: Long) = table.find { it.shutterId == shutterId.toInt() }?.hdrRounded ?: ""

    /**
     * Same first-match rule, so getStops(39) returns -4.5 rather than -4.333. An unknown id gives
     * 0.0, the same as the "1" entry.
     */
    fun getStops(shutterId: Long) = table.find { it.shutterId == shutterId.toInt() }?.stopNum ?: 0.0

    val table: List<HdrItem>
        get() = allEntries

    fun getBracketExposures(center: String, ev:String, frame: String): List<LongArray> {
        // Any ev other than "2", "1/3" or "1/2", including "1", uses the full-stop view. "2" uses
        // it too but steps two rungs at a time.
        val wantedFilterStopArray = when(ev) {
            "2" -> fullStopEntries
            "1/3" -> thirdStopEntries
            "1/2" -> halfStopEntries
            else -> fullStopEntries
        }

        val actualStep = when(ev) {
            "2" -> 2
            else -> 1
        }

        val frames = frame.toInt()

        // If center is not a label in the chosen view, indexOfFirst gives -1 and the walk starts
        // at index 0, covering the same number of rungs.
        val centerPosition = wantedFilterStopArray.indexOfFirst { it.hdrRounded == center }
        // The walk visits 2 * (frames / 2) + 1 positions, which equals frames for an odd count.
        // For example, 5 frames at step 2 gives breadth 4 and positions c-4, c-2, c, c+2, c+4.
        // Positions are not clamped, so the center must sit at least breadth rungs from either end
        // of the view.
        val breadthFromEachSide = (frames / 2) * actualStep
        val startingPosition = if (centerPosition != -1) centerPosition - breadthFromEachSide else 0
        val endingPosition = if (centerPosition != -1) centerPosition + breadthFromEachSide else 2 * breadthFromEachSide

        val bleh : LongArray = LongArray(frames)
        val shutterIds : LongArray = LongArray(frames)

        var item = 0;
        // Example: with ev "1", frame "3" and center "1/125" at index 8 of the full view, indices
        // 7 to 9 give stops -8, -7 and -6. These give 3.906, 7.8125 and 15.625, rounded to 4, 8
        // and 16 ms. With the default lag of 100, the times are 104, 108 and 116, and the ids are
        // 53, 49 and 45.
        for(i in startingPosition..endingPosition step actualStep) {
            val floatValue = 1000f * 2.0.pow(wantedFilterStopArray[i].stopNum)
            val value = floatValue.roundToLong()

            // shutterLag is read again from the store for each frame and adds nothing on a
            // FlexDevice. Speeds of 1/2000 and faster round to 0 ms before the lag is added.
            bleh[item] = shutterLag.asLong() + value
            shutterIds[item] = wantedFilterStopArray[i].shutterId.toLong()
            item++
        }

        // Index 0 holds the millisecond times and index 1 the shutter ids, which are -1 where the
        // entry has none.
        return listOf(bleh, shutterIds)
    }
}
