package camera.settings

import android.os.Parcel
import android.os.Parcelable
import app.flex.FlexDevice
import com.telvotro.mobile.Telvotro
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Class representing value on time axis
 * valueAsString - string representation of time (value should be milliseconds)
 * valueName - name of the value
 * valueUserFormattedValue - string used for presenting data in UI
 */
class TimeValue(
    var valueAsString: String,
    var valueName: String,
    var valueUserFormattedValue: String = ""
) : Parcelable {

    /**
     * Empty fields make asInt and asLong return 0, while toFormattedTime throws
     * NumberFormatException.
     */
    constructor() : this("", "", "")

    /**
     * Constructor for time in milliseconds as long value (e.g. 10000 for 10 seconds etc.)
     */
    constructor(value: Long) : this() {
        this.valueAsString = "$value"
    }

    /**
     * Constructor for list of values which can be joined by delimiter like ex. 3-5-7-9
     */
    constructor(values: List<String>, name: String) : this() {
        // Joins with "-", so ["3", "5", "7"] gives "3-5-7" and an empty list gives "". A value
        // that itself contains "-" will not split back the same way.
        val sb = StringBuilder()
        for ((ind, value) in values.withIndex()) {
            if (ind != 0) {
                sb.append("-")
            }
            sb.append(value)
        }
        valueAsString = sb.toString()
        valueName = name
    }

    /**
     * Formatting milliseconds as long to customized date-time
     */
    fun toFormattedTime(): String {
        return formatTime(valueAsString.toLong(), "HH:mm:ss.SS")
    }

    /**
     * Division of valueAsString by "-" delimiter
     */
    fun splitByDash(): List<String> {
        // An empty valueAsString yields a single empty element, not an empty list.
        return valueAsString.split("-")
    }

    /**
     * Parse valueAsString to integer
     */
    fun asInt(): Int {
        // Non-numeric, dash-joined or out-of-range text returns 0, so a real 0 cannot be told
        // apart from a failure.
        var value = 0

        try {
            value = valueAsString.toInt()
        } catch (e: NumberFormatException) {
        }

        return value
    }

    /**
     * Parse valueAsString to long
     */
    fun asLong(): Long {
        var value = 0L

        try {
            value = valueAsString.toLong()
        } catch (e: NumberFormatException) {
        }

        return value
    }

    /**
     * Value in milliseconds with the shutter lag added (no lag for Flex devices)
     */
    fun withShutterLag(): Long {
        // Flex devices use no lag; otherwise the SHUTTER_LAG value with 100 passed as default, so
        // 2000 becomes 2100.
        val shutterLag = if(Telvotro.Instance.currentDevice is FlexDevice) TimeValue(0) else TimeValue((config.Paper.book().read("SHUTTER_LAG", 100L) as Number).toLong())

        return asLong() + shutterLag.asLong()
    }

    override fun toString(): String {
        return valueAsString
    }

    /**
     * Compares all three fields; hashCode must stay in step with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeValue) return false

        if (valueAsString != other.valueAsString) return false
        if (valueName != other.valueName) return false
        if (valueUserFormattedValue != other.valueUserFormattedValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = valueAsString.hashCode()
        result = 31 * result + valueName.hashCode()
        result = 31 * result + valueUserFormattedValue.hashCode()
        return result
    }

    /**
     * The read order must match writeToParcel. A null string here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(valueAsString)
            writeString(valueName)
            writeString(valueUserFormattedValue)
        }
    }

    companion object {

        /**
         * Formatting time from milliseconds to string value by specified 'pattern'
         */
        fun formatTime(value: Long, pattern: String): String {
            val date = Date(value)
            val sdf = SimpleDateFormat(pattern.replace(Regex("(?<!S)SS(?!S)"), "SSS"))
            // UTC makes milliseconds format as a duration rather than local clock time. For
            // example, 3723450 becomes "01:02:03.45". Spans of 24 hours or more wrap.
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            // Only 2 digits of the fraction are kept, a third digit is removed
            val formatted = sdf.format(date)
            // Longer than 11 characters means the fraction has three digits.
            return if (formatted.length > 11) formatted.substring(0, formatted.length -1) else formatted
        }

        /**
         * Parsing time from string format e.g 12:20:11.43 to milliseconds Long
         */
        fun parseTime(convertValue: String): Long {
            // Expects "HH:mm:ss.SS", which gives 8 digits once separators are removed; shorter
            // input throws. "12:20:11.43" gives 44411430, because the last pair counts hundredths.
            val valueToBeParsed = convertValue.replace(":","").replace(".", "")

            val subStrings = arrayOfNulls<String>(4)
            subStrings[0] = valueToBeParsed.substring(0, 2)
            subStrings[1] = valueToBeParsed.substring(2, 4)
            subStrings[2] = valueToBeParsed.substring(4, 6)
            subStrings[3] = valueToBeParsed.substring(6, 8)

            return (subStrings[0]!!.toInt() * 60 * 60 * 1000
                    + subStrings[1]!!.toInt() * 60 * 1000
                    + subStrings[2]!!.toInt() * 1000
                    + subStrings[3]!!.toInt() * 10)
                .toLong()
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeValue> {
            override fun createFromParcel(parcel: Parcel) = TimeValue(parcel)

            override fun newArray(size: Int): Array<TimeValue?> = arrayOfNulls(size)
        }
    }
}
