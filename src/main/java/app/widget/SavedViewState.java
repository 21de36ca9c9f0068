/*
 * Carries five floats and an int count for a View's saved state through a Parcel, alongside the
 * superclass state. When saving, the Parcelable constructor wraps the superclass state, and
 * writeToParcel appends the fields. On restore, CREATOR calls the private Parcel constructor,
 * which reads them back.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedViewState extends View.BaseSavedState {
    public float firstValue;
    public float secondValue;
    public float thirdValue;
    public int count;
    public float fourthValue;
    public float fifthValue;
    public static final Parcelable.Creator<SavedViewState> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return new SavedViewState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new SavedViewState[size];
        }
    };

    public SavedViewState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.firstValue);
        parcel.writeFloat(this.secondValue);
        parcel.writeFloat(this.thirdValue);
        parcel.writeInt(this.count);
        parcel.writeFloat(this.fourthValue);
        parcel.writeFloat(this.fifthValue);
    }

    private SavedViewState(Parcel parcel) {
        super(parcel);
        this.firstValue = parcel.readFloat();
        this.secondValue = parcel.readFloat();
        this.thirdValue = parcel.readFloat();
        // Parcel data is read by position, so this order must match writeToParcel exactly: count
        // sits between the third and fourth floats, and moving it on one side only would misread
        // it and every field after it.
        this.count = parcel.readInt();
        this.fourthValue = parcel.readFloat();
        this.fifthValue = parcel.readFloat();
    }
}
