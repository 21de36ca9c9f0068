/*
 * Gathers unrelated helpers in one open class: view alpha and visibility changes, locale
 * switching, coordinate matrices across the view hierarchy, GIF-to-bytes transcoding, idle
 * callbacks, text encryption, camera label localization, bitmap downsampling and a command
 * encoder. Hidden View members are looked up by reflection on first use and cached in companion
 * fields shared by every instance, and a flag keeps a failed lookup from being retried. The
 * transition-alpha methods share one view tag: the saved alpha scales what later get and set calls
 * see until it is cleared. Locale changes set the JVM default and then update each context's
 * resources.
 */
package app.viewutils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.view.View
import com.telvotro.mobile.R
import cipher.TextCipher
import ui.ViewUtils
import idle.IdleListener
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import app.protocol.MessageCode
import app.protocol.TagId
import app.ipc.CommonUtils
import app.device3.ComparisonUtils
import logging.Logger2
import crypto.AesGcmCipher
import com.bumptech.glide.load.engine.Resource
import events.ExposureCommand
import buffer.BufferPool
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.bytes.BytesResource
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.util.Locale

/**
 * The constructor argument is not stored or read by any member here, so every instance behaves the
 * same.
 */
open class ViewUtilsBase(variant: Int) : ViewUtils, IdleListener, ResourceTranscoder<GifDrawable, ByteArray>, TextCipher {
    /**
     * Reflection caches for all instances; each Initialized flag turns true after the first
     * attempt whether or not the lookup succeeded.
     */
    companion object {
        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var reflectionInitialized = false

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsInitialized = false
    }

    /**
     * Records the view's alpha only the first time, so repeated calls keep the first base value
     * and ignore later fades.
     */
    open fun saveTransitionAlpha(view: View) {
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, view.alpha)
        }
    }

    /**
     * Reports alpha relative to the saved base, e.g. saved 0.8 and current 0.4 gives 0.5; with no
     * saved value it returns the raw alpha.
     */
    open fun getTransitionAlpha(view: View): Float {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        return if (savedAlpha != null) view.alpha / savedAlpha else view.alpha
    }

    /**
     * Inverse of getTransitionAlpha: with saved 0.8, setting 0.5 makes the view alpha 0.4, so a
     * transition fades relative to the view's own alpha.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        if (savedAlpha != null) {
            view.alpha = savedAlpha * alpha
        } else {
            view.alpha = alpha
        }
    }

    /**
     * Drops the saved base only while the view is VISIBLE; for invisible or gone views the tag is
     * kept, and later get/set calls still scale by it.
     */
    open fun clearSavedAlpha(view: View) {
        if (view.visibility == View.VISIBLE) {
            view.setTag(R.id.save_non_transition_alpha, null)
        }
    }

    /**
     * Updates both the given context and, when it is a different object, its application context,
     * so strings loaded through either match.
     */
    open fun applyLocale(
        context: Context,
        locale: Locale,
    ) {
        applyLocaleToResources(context, locale)
        val applicationContext = context.applicationContext
        if (applicationContext !== context) {
            applyLocaleToResources(applicationContext, locale)
        }
    }

    open fun applyLocaleToResources(
        context: Context,
        locale: Locale,
    ) {
        // The JVM default is set even when the resources already match and the method returns
        // early below.
        Locale.setDefault(locale)
        val finalConfiguration: Configuration
        val resources = context.resources

        finalConfiguration = resources.configuration
        // Skips the configuration update when the primary locale already equals the requested one,
        // so a repeated call costs nothing.
        if (ComparisonUtils.primaryLocale(finalConfiguration) == locale) {
            return
        }
        // Works on a copy so the live configuration is only replaced through updateConfiguration
        // at the end.
        val configuration = Configuration(resources.configuration)
        // API 24+ gets a full locale list, API 17+ a single locale through setLocale, and older
        // versions assign the deprecated field directly.
        if (ComparisonUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            applyLocalesToConfiguration(configuration, locale)
        } else if (ComparisonUtils.isSdkAtLeast(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(locale)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    // The given locale comes first, followed by the system's default locales.
    @TargetApi(Build.VERSION_CODES.N)
    open fun applyLocalesToConfiguration(
        configuration: Configuration,
        locale: Locale,
    ) {
        // A linked set keeps insertion order and drops duplicates, e.g. requested fr-FR with
        // defaults [en-US, fr-FR] gives [fr-FR, en-US].
        val languages = linkedSetOf(locale)
        val defaultLocales = LocaleList.getDefault()
        languages.addAll(List(defaultLocales.size()) { defaultLocales[it] })
        configuration.setLocales(LocaleList(*languages.toTypedArray()))
    }

    open fun setViewFlagsVisibility(
        view: View,
        visibility: Int,
    ) {
        // The field lookup runs once per process; on failure it logs and leaves the field null,
        // and later calls skip the write.
        if (!viewFlagsInitialized) {
            try {
                viewFlagsField =
                    View::class.java
                        .getDeclaredField("mViewFlags")
                        .apply {
                            isAccessible = true
                        }
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsInitialized = true
        }
        viewFlagsField?.let { field ->
            try {
                // Clears the masked bits and ORs in the new value, e.g. flags 0x1008 with
                // visibility 0 become 0x1000; the write bypasses the public setVisibility path.
                val viewFlag = field.getInt(view)
                // 0x0C masks the visibility bits of the view flags
                field.setInt(view, viewFlag and 0x0C.inv() or visibility)
            } catch (e: IllegalAccessException) {
                // noop
            }
        }
    }

    /**
     * Pre-concatenates the coordinate mapping matrix of the give view's parent with the supplied
     * `matrix`.
     */
    open fun preConcatParentMatrix(
        view: View,
        matrix: Matrix,
    ) {
        // Recursion reaches the topmost View first, so every ancestor's step is prepended before
        // this view's own translation and transform.
        val parent = view.parent
        if (parent is View) {
            val parentView = parent
            preConcatParentMatrix(parentView, matrix)
            // The parent's scroll offset moves children, so it is subtracted between the parent's
            // step and this view's position.
            matrix.preTranslate(-parentView.scrollX.toFloat(), -parentView.scrollY.toFloat())
        }
        // Together the steps map a point in this view's local space to the space above the topmost
        // View, e.g. left 10, top 20 under a parent at 0,0 scrolled by 0,5 maps (0,0) to (10,15).
        matrix.preTranslate(view.left.toFloat(), view.top.toFloat())
        val viewMatrix = view.matrix
        // The identity check only saves a concatenation; the result is the same either way.
        if (!viewMatrix.isIdentity) {
            matrix.preConcat(viewMatrix)
        }
    }

    /**
     * Post-concatenates the coordinate mapping matrix of the give view's parent with the supplied
     * `matrix`.
     */
    open fun postConcatParentMatrix(
        view: View,
        matrix: Matrix,
    ) {
        // Builds the inverse of preConcatParentMatrix: it maps outer coordinates into this view's
        // local space by undoing each step in reverse order.
        val parent = view.parent
        if (parent is View) {
            val parentView = parent
            postConcatParentMatrix(parentView, matrix)
            matrix.postTranslate(parentView.scrollX.toFloat(), parentView.scrollY.toFloat())
        }
        // With the same example as above, (10,15) maps back to (0,0).
        matrix.postTranslate(-view.left.toFloat(), -view.top.toFloat())
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            // A non-invertible view matrix, such as one scaled to zero, is skipped, so the result
            // then ignores that view's transform.
            val inverse = Matrix()
            if (viewMatrix.invert(inverse)) {
                matrix.postConcat(inverse)
            }
        }
    }

    /**
     * Looks up the hidden View#setFrame method once by reflection.
     */
    open fun initSetFrameMethod() {
        // Runs the lookup only once; setting the flag after a failure stops further lookups, and
        // the method stays null.
        if (!reflectionInitialized) {
            try {
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                ).also {
                    it.isAccessible = true
                }
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            reflectionInitialized = true
        }
    }

    open fun invokeSetFrame(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // Makes sure the lookup has run before the cached method is read.
        initSetFrameMethod()
        setFrameMethod?.let { method ->
            try {
                // Boxes the four ints and calls setFrame on the given view with left, top, right
                // and bottom.
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // Exception thrown by the called method
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Copies the image's backing data into a byte array.
     */
    override fun transcode(
        source: Resource<GifDrawable>,
        decodeOptions: Options,
    ): Resource<ByteArray> {
        // Reads from a separate read-only view of the drawable's buffer, so the source buffer's
        // position and limit are left unchanged.
        val buffer = source.get().buffer.asReadOnlyBuffer()
        val original: BufferPool.Slice? =
            if (!buffer.isReadOnly && buffer.hasArray()) {
                val secure = buffer.array()
                val secureOffset = buffer.arrayOffset()
                BufferPool.Slice(secure, secureOffset, buffer.limit())
            } else {
                null
            }
        // When the slice covers the backing array from offset 0 to its full length, that array is
        // returned as is, without a copy.
        val bytes =
            if (original != null && original.offset == 0 && original.limit == original.array.size) {
                buffer.array()
            } else {
                // Otherwise a fresh view is rewound to 0 and limit bytes are copied, e.g. a limit
                // of 1200 gives a 1200-byte array, wherever the source position stood.
                val read = buffer.asReadOnlyBuffer()
                val bytes = ByteArray(read.limit())
                (read as Buffer).position(0)
                read.get(bytes)
                bytes
            }
        return BytesResource(bytes)
    }

    /**
     * All three idle callbacks only log and change no state.
     */
    override fun onIdle() {
        Logger2.logInfo("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleTick(time: Long) {
        Logger2.logInfo("IdleModel", "current model is idle,do nothing")
    }

    override fun onIdleStop() {
        Logger2.logInfo("IdleModel", "current model is idle,do nothing")
    }

    override fun decryptText(content: String?, alias: String?): String {
        // Missing or empty input returns an empty string instead of throwing.
        if (alias.isNullOrEmpty() || content.isNullOrEmpty()) {
            Logger2.logWarn("AesSecurityCipher", "decrypt alias or content is null")
            return ""
        } else {
            val result = try {
                // Any failure, such as a wrong alias or malformed content, is caught and turned
                // into an empty string, so callers cannot tell a failure from missing input.
                AesGcmCipher.decrypt(alias, content)
            } catch (e: Exception) {
                Logger2.logError("AesSecurityCipher", "AesGcmKS decrypt failed", true)
                ""
            }
            return result
        }
    }

    override fun encryptText(content: String?, alias: String?): String {
        // The limit counts UTF-16 chars of the plaintext, not encoded bytes.
        val maxLength = 4096
        if (alias.isNullOrEmpty() || content.isNullOrEmpty()) {
            Logger2.logWarn("AesSecurityCipher", "encrypt alias or content is null")
            return ""
        }

        if (content.length > maxLength) {
            Logger2.logWarn("AesSecurityCipher", "encrypt text is too long")
            // Text over the limit is refused and returns an empty string rather than being cut
            // short.
            return ""
        }

        // Like decryptText, any exception from the cipher turns into an empty result after
        // logging.
        return try {
            AesGcmCipher.encrypt(alias, content)
        } catch (e: Exception) {
            Logger2.logError("AesSecurityCipher", "AesGcmKS encrypt failed", true)
            ""
        }
    }

    open fun getPropertyLabel(property: String, context: Context): String {
        var label = ""
        // Keys must match exactly, in lower case; any other property gives an empty label.
        when (property) {
            "shutterspeed" -> label = context.getString(R.string.shutter_speed)
            "imageformat" -> label = context.getString(R.string.image_format)
            "evfmode" -> label = context.getString(R.string.evf_mode)
            "drivemode" -> label = context.getString(R.string.drive_mode)
            "uilock" -> label = context.getString(R.string.ui_lock)
            "picturestyle" -> label = context.getString(R.string.picture_style)
            "meteringmode" -> label = context.getString(R.string.metering_mode)
            "aeb" -> label = context.getString(R.string.aeb)
            "iso" -> label = context.getString(R.string.iso)
            "aperture" -> label = context.getString(R.string.aperture)
            "aspectratio" -> label = context.getString(R.string.aspect_ratio)
            "colorspace" -> label = context.getString(R.string.color_space)
            "whitebalance" -> label = context.getString(R.string.whitebalance)
            "f-number" -> label = context.getString(R.string.fnumber)
            "reviewtime" -> label = context.getString(R.string.review_time)
            else -> label = ""
        }
        return label
    }

    /**
     * Searches the given value for known camera option constants and replaces
     * matches with localized strings.
     * @param option Values to be looked for and localized
     * @param context An Android context
     * @return Localized string
     */
    open fun localizeOptionLabel(option: String, context: Context): String {
        // The branches are checked in order and only the first match applies, so the substring
        // checks above the exact-match checks take precedence.
        var label = option
        // Checked first, so a value such as "Timer 2 seconds" only has "seconds" replaced and
        // keeps "Timer".
        if (label.contains("seconds")) {
            val replace = context.getString(R.string.seconds)
            label = label.replace("seconds", replace)
        } else if (label.contains("Large Fine")) {
            val replace = context.getString(R.string.large_fine)
            label = label.replace("Large Fine", replace)
        } else if (label.contains("Large Normal")) {
            val replace = context.getString(R.string.large_normal)
            label = label.replace("Large Normal", replace)
        } else if (label.contains("Medium Fine")) {
            val replace = context.getString(R.string.medium_fine)
            label = label.replace("Medium Fine", replace)
        } else if (label.contains("Medium Normal")) {
            val replace = context.getString(R.string.medium_normal)
            label = label.replace("Medium Normal", replace)
        } else if (label.contains("Small Fine")) {
            val replace = context.getString(R.string.small_fine)
            label = label.replace("Small Fine", replace)
        } else if (label.contains("Small Normal")) {
            val replace = context.getString(R.string.small_normal)
            label = label.replace("Small Normal", replace)
        } else if (label.contains("Smaller")) {
            val replace = context.getString(R.string.smaller)
            label = label.replace("Smaller", replace)
        } else if (label.contains("Tiny")) {
            val replace = context.getString(R.string.tiny)
            label = label.replace("Tiny", replace)
        } else if (label.contains("Timer")) {
            // Both replacements apply, e.g. "Timer 10 sec" becomes the localized timer word, 10
            // and the localized seconds word.
            label = label.replace("Timer", context.getString(R.string.timer))
            label = label.replace("sec", context.getString(R.string.seconds))
        } else if (label.contains("User defined")) {
            val replace = context.getString(R.string.user_defined)
            label = label.replace("User defined", replace)
        } else if (label == "None") {
            label = context.getString(R.string.none)
        } else if (label == "on") {
            label = context.getString(R.string.on)
        } else if (label == "off") {
            label = context.getString(R.string.off)
        } else if (label == "Hold") {
            label = context.getString(R.string.hold)
        } else if (label == "Daylight") {
            label = context.getString(R.string.daylight)
        } else if (label == "Shadow") {
            label = context.getString(R.string.shadow)
        } else if (label == "Cloudy") {
            label = context.getString(R.string.cloudy)
        } else if (label == "Tungsten") {
            label = context.getString(R.string.tungsten)
        } else if (label == "Fluorescent") {
            label = context.getString(R.string.fluorescent)
        } else if (label == "Flash") {
            label = context.getString(R.string.flash)
        } else if (label == "Manual") {
            label = context.getString(R.string.manual)
        } else if (label == "Color Temperature") {
            label = context.getString(R.string.color_temperature)
        } else if (label == "Single") {
            label = context.getString(R.string.single)
        } else if (label == "Continuous") {
            label = context.getString(R.string.continuous)
        } else if (label == "Timer") {
            label = context.getString(R.string.timer)
        } else if (label == "Single Silent") {
            label = context.getString(R.string.single_silent)
        } else if (label == "Continuous Silent") {
            label = context.getString(R.string.continuos_silent)
        } else if (label == "Standard") {
            label = context.getString(R.string.standard)
        } else if (label == "Portrait") {
            label = context.getString(R.string.portrait)
        } else if (label == "Landscape") {
            label = context.getString(R.string.landscape)
        } else if (label == "Neutral") {
            label = context.getString(R.string.neutral)
        } else if (label == "Faithful") {
            label = context.getString(R.string.faithful)
        } else if (label == "Monochrome") {
            label = context.getString(R.string.monochrome)
        } else if (label == "User defined") {
            label = context.getString(R.string.user_defined)
        } else if (label == "Evaluative") {
            label = context.getString(R.string.evaluative)
        } else if (label == "Partial") {
            label = context.getString(R.string.partial)
        } else if (label == "Spot") {
            label = context.getString(R.string.spot)
        } else if (label == "Center-weighted average") {
            label = context.getString(R.string.center_weighted_average)
        }
        // A value that matches nothing is returned unchanged.
        return label
    }

    // Decodes only the bounds of the image and returns (height, width).
    open fun decodeImageSize(image: ByteArray?): Pair<Int, Int> {
        val bounds = BitmapFactory.Options()
        // With this flag set, decodeByteArray fills outHeight and outWidth without allocating
        // pixels; data that cannot be decoded leaves both at -1.
        bounds.inJustDecodeBounds = true
        // A null array fails here with NullPointerException from the non-null assertion.
        BitmapFactory.decodeByteArray(image, 0, image!!.size, bounds)
        val height = bounds.outHeight
        val width = bounds.outWidth
        return Pair(height, width)
    }

    open fun decodeSampledBitmap(byteArray: ByteArray, maxImageWidth: Int): Bitmap? {
        // Returns height first, so first is height and second is width.
        val dimens = decodeImageSize(byteArray)
        val height = dimens.first
        val width = dimens.second

        val options = BitmapFactory.Options()
        // Uses the smaller ratio so neither side falls below the limit, e.g. 3000x4000 with limit
        // 1000 gives 3. BitmapFactory rounds this down to a power of two (2), and treats 0 (a
        // smaller image) as 1.
        options.inSampleSize = Math.min(height / maxImageWidth, width / maxImageWidth)
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
    }

    open fun buildStormLapseCommand(params: ExposureCommand): ByteArray {
        // The order of the writes below sets the order of tags in the encoded message.
        val encoder = CommonUtils.createEncoder(MessageCode.COMMAND_STORM_LAPSE)
        CommonUtils.writeLong(encoder, TagId.TAG_MOD, params.mod)
        CommonUtils.writeLong(encoder, TagId.TAG_COMMAND_TRIGGER_TIME, params.triggerTime)
        // With fixed exposure, the exposure value goes into both the initial and final exposure
        // tags and the shutter id is 1. Otherwise the exposure value is written as the shutter id
        // and no exposure tags are sent.
        if (params.fixedExposure) {
            CommonUtils.writeLong(encoder, TagId.TAG_INITIAL_EXPOSURE, params.exposure)
            CommonUtils.writeLong(encoder, TagId.TAG_FINAL_EXPOSURE, params.exposure)
            CommonUtils.writeLong(encoder, TagId.TAG_SHUTTER_ID, 1L)
        } else {
            CommonUtils.writeLong(encoder, TagId.TAG_SHUTTER_ID, params.exposure)
        }
        // A single interval value is sent as both initial and final interval.
        CommonUtils.writeLong(encoder, TagId.TAG_INITIAL_INTERVAL, params.interval)
        CommonUtils.writeLong(encoder, TagId.TAG_FINAL_INTERVAL, params.interval)
        CommonUtils.writeLong(encoder, TagId.TAG_FRAME_COUNT, params.frameCount)
        CommonUtils.writeLong(encoder, TagId.TAG_SENSOR_CHANGE, params.sensorChange)
        CommonUtils.writeLong(encoder, TagId.TAG_FAST_MODE, params.fastMode)
        // Extra data from the command goes to build, which returns the final bytes.
        return encoder.build(params.extra)
    }
}
