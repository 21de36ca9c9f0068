package obdatia

import android.graphics.Bitmap

/** An image shown for a session: the first-page preview (isPreview) or a stitched result. */
class StitchResult(@JvmField val bitmap: Bitmap, @JvmField val isPreview: Boolean)
