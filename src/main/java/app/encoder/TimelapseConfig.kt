package app.encoder

import java.io.File

/** Output file, frame size and rate of a time-lapse video; each image is shown for frameCount frames. */
class TimelapseConfig(
    val file: File,
    val width: Int,
    val height: Int,
    val fps: Float,
    val frameCount: Int = 1
)
