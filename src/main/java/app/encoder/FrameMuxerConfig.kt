package app.encoder

/** Output path and frame rate for muxing encoded frames into an MP4 file. */
class FrameMuxerConfig(val path: String, val fps: Float)
