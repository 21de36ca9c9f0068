/*
 * Formats a millisecond count as zero-padded hours:minutes:seconds.fraction.
 */
package app.device3

object DurationFormat {
    fun formatDuration(durationInMs: Long): String {
        val rest = durationInMs
        val hours = (rest / 3600000)
        val minutes = (rest - hours * 3600000) / 60000
        val seconds = (rest - hours * 3600000 - minutes * 60000) / 1000
        val ms = rest - hours * 3600000 - minutes * 60000 - seconds * 1000

        val formatHours = "%02d".format(hours)
        val formatMinutes = "%02d".format(minutes)
        val formatSeconds = "%02d".format(seconds)
        // 3723456 gives 01:02:03.45 with hundredths only, while values below 10 ms print three
        // digits, so 7 gives 00:00:00.007.
        val formatMilliSeconds = if (durationInMs < 10) "%03d".format(ms) else "%02d".format(ms / 10)

        return "$formatHours:$formatMinutes:$formatSeconds.$formatMilliSeconds"
    }
}
