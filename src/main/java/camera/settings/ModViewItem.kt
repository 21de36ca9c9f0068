/*
 * Carries two Int values and an Activity class through a Parcel so the item can pass between
 * Android components.
 */
package camera.settings

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

data class ModViewItem(val title: Int, val icon: Int, val modClass: Class<out Activity>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(title)
            writeInt(icon)
            // The class object goes in as a Serializable, since Class implements Serializable.
            writeSerializable(modClass)
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing only one side's order
     * swaps title and icon.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readSerializable() as Class<out Activity>
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModViewItem> {
            override fun createFromParcel(parcel: Parcel) = ModViewItem(parcel)

            override fun newArray(size: Int): Array<ModViewItem?> = arrayOfNulls(size)
        }
    }
}
