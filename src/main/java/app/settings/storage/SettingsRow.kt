/*
 * A row of a settings list, either a title or a value, that can be written into a Parcel and
 * rebuilt through CREATOR.
 */
package app.settings.storage

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseUiData

data class SettingsRow(
  override val id: Int,
  @JvmField val text: String,
  @JvmField val value: String?,
  val isTitle: Boolean
) : BaseUiData(id), Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here must match the read order in createFromParcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)
    out.writeString(text)
    // A null value is written as null and read back as null.
    out.writeString(value)
    // The Boolean is written as an Int, and any nonzero Int reads back as true.
    out.writeInt(if (isTitle) 1 else 0)
  }

  companion object {
    /**
     * Parcelable looks for a static CREATOR field, hence JvmField.
     */
    @JvmField val CREATOR = object : Parcelable.Creator<SettingsRow> {
      override fun createFromParcel(parcel: Parcel): SettingsRow {
        // text must not be null, so a null read throws; value may be null.
        return SettingsRow(
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString(),
          parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<SettingsRow?> {
        return arrayOfNulls(size)
      }
    }
  }
}
