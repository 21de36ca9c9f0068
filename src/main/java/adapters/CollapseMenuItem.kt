/*
 * Holds one menu entry: a display title, an identifying key, an icon resource and a navigation
 * destination. Two entries are equal exactly when their keys match.
 */
package adapters

import android.os.Parcel
import android.os.Parcelable
import app.device2.BaseDevice
import camera.settings.ModViewItem

class CollapseMenuItem : Parcelable {
    var title: String? = null
    var key: String? = null
    var iconRes: Int? = null
    var destination: ModViewItem? = null

    /**
     * Only title, key, iconRes and destination are stored.
     */
    constructor(title: String?, key: String?, iconRes: Int?,dev: BaseDevice?, destination: ModViewItem?) {
        this.title = title
        this.key = key
        this.iconRes = iconRes
        this.destination = destination
    }


    // Parcelable implementation
    private constructor(parcel: Parcel) {
        // Reads only the title, so a recreated item has null key, icon and destination.
        title = parcel.readString()
    }

    /**
     * Items with the same key are equal even when their titles differ, and two items with null
     * keys are also equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CollapseMenuItem) {
            key == other.key
        } else {
            super.equals(other)
        }
    }

    /**
     * Must write fields in the same order the private constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this creator through the static `CREATOR` field when it rebuilds items
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CollapseMenuItem> {
        override fun createFromParcel(parcel: Parcel): CollapseMenuItem {
            return CollapseMenuItem(parcel)
        }

        override fun newArray(size: Int): Array<CollapseMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
