/*
 * Returns the option value at position as a long, after running MediaHelper's null check on
 * optionValues.
 */
package app.mods;

import app.codec.MediaHelper;
import camera.settings.UserOptionValues;

public final class ItemIdHelper {
    public static long getItemIdAt(UserOptionValues optionValues, int position) {
        MediaHelper.checkNotNull(optionValues);
        return optionValues.getOptionValue(position).asLong();
    }
}
