package records;

import android.os.Parcelable;

// An entry MediaHelper.marshalBundle writes into a Bundle as a Parcelable.
public interface Record extends Parcelable {
}
