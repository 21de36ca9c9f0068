/*
 * Carries a setting's id, title, option labels, chosen option and row position across a Parcel, so
 * a selection dialog can be built from it. createFromParcel reads the fields in exactly the order
 * writeToParcel writes them. Changing one order without the other corrupts every field after the
 * change.
 */
package app.settings.storage

import android.os.Parcel
import android.os.Parcelable

data class SettingsSelectionData(
  val id: Int,
  val title: String,
  val selectionList: ArrayList<String>,
  val selectedIndex: Int,
  val index: Int
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(title)
    out.writeStringList(selectionList)
    out.writeInt(selectedIndex)
    out.writeInt(index)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<SettingsSelectionData> {

      override fun newArray(size: Int): Array<SettingsSelectionData?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): SettingsSelectionData {
        return SettingsSelectionData(parcel.readInt(),
          parcel.readString()!!,
          parcel.createStringArrayList()!!,
          parcel.readInt(),
          parcel.readInt())
      }
    }
  }
}
