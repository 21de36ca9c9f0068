package app.photo

/** Whether a photo download asks for the preview instead of the full image. */
class PreviewOptions(val preview: Boolean)
