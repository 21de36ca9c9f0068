package camera.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Container for holding user option values.
 * optionValues is map for holding user set 'option id' and 'value' belonging to that 'id'.
 * Method 'getOptionValue' returns (if exist) value for specified 'id', otherwise returns an empty value.
 * Method 'formatSummary' returns formatted string representing all saved options.
 */
@Parcelize
data class UserOptionValues(
    val optionValues: HashMap<String, TimeValue>
) : Parcelable {

    constructor() : this(HashMap<String, TimeValue>())

    /**
     * Adding specified value to specified option id
     */
    fun putOptionValue(optionId: Int, value: TimeValue) {
        // Keys are stored as the decimal string of optionId, so 5 is stored under "5".
        optionValues[optionId.toString()] = value
    }

    /**
     * Returning value for specified option id, otherwise an empty value
     */
    fun getOptionValue(optionId: Int): TimeValue {
        // A missing id yields a new empty TimeValue that is not stored in the map.
        return optionValues[optionId.toString()] ?: TimeValue()
    }

    /**
     * Method used to shown formatted summary for saved option values
     */
    fun formatSummary(): String {
        val sb = StringBuilder()

        // HashMap order is unspecified, so entry order in the summary may vary. Each entry ends
        // with a space.
        for ((key, value) in optionValues) {
            // Falls back to the raw valueAsString when there is no formatted text.
            sb.append("${value.valueName} : " +
                    "${if (value.valueUserFormattedValue.isEmpty()) value.valueAsString else value.valueUserFormattedValue} ")
        }

        return sb.toString()
    }
}
