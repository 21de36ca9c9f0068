/*
 * Performs the same lookup as ItemIdHelper, but runs the null check on optionValues under the
 * caller's label.
 */
package app.mods;

import app.codec.MediaHelper;
import camera.settings.UserOptionValues;

public final class ItemIdLookup {
    public static long getNamedItemIdAt(UserOptionValues optionValues, String label, int position) {
        MediaHelper.checkParameterNotNull(optionValues, label);
        return optionValues.getOptionValue(position).asLong();
    }
}
