/*
 * Describes one search result row: its devices, display fields, and mutable selection and position
 * state. It flattens itself to a Parcel and back. writeToParcel and createFromParcel must handle
 * the same fields in the same order, so adding a field means changing both.
 */
package search

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.device2.BaseDevice

class SearchItem(
    val devices: List<BaseDevice>,
    val iconRes: Int,
    val text: String,
    val subtext: CharSequence?,
    val upgradeVisible: Boolean,
    val quickLabel: Boolean,
    val group: String,
    var selected: Boolean,
    var position: Int,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The size goes first so the reader knows how many values follow. Each device passes
            // through writeValue, which throws RuntimeException for a type Parcel can't marshal.
            writeInt(devices.size)
            devices.forEach {
                writeValue(it)
            }
            writeInt(iconRes)
            writeString(text)
            // TextUtils keeps the CharSequence's spans and handles null, and CHAR_SEQUENCE_CREATOR
            // reads it back.
            TextUtils.writeToParcel(subtext, out, flags)
            // Booleans are stored as 1 or 0, and any nonzero value reads back as true.
            writeInt(if (upgradeVisible) 1 else 0)
            writeInt(if (quickLabel) 1 else 0)
            writeString(group)
            writeInt(if (selected) 1 else 0)
            writeInt(position)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                val deviceCount = readInt()
                val devices = ArrayList<Any?>(deviceCount)
                repeat(deviceCount) {
                    // This class's loader is used to resolve the device classes being read back.
                    devices.add(readValue(SearchItem::class.java.classLoader))
                }
                val iconRes = readInt()
                // text and group were written as non-null strings, so the !! only fails on a
                // parcel written some other way.
                val text = readString()!!
                val subtext = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                val upgradeVisible = readInt() != 0
                val quickLabel = readInt() != 0
                val group = readString()!!
                val selected = readInt() != 0
                val position = readInt()
                // The unchecked cast trusts that the parcel held only BaseDevice values.
                SearchItem(devices as List<BaseDevice>, iconRes, text, subtext, upgradeVisible, quickLabel, group, selected, position)
            }

            override fun newArray(size: Int) = arrayOfNulls<SearchItem>(size)
        }
    }
}
