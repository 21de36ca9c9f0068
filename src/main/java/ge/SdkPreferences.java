/*
 * Static helpers read and write ints and strings in one lazily created SharedPreferences file,
 * cached in a static field shared by every caller.
 */
package ge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SdkPreferences {

  public static SharedPreferences preferences;

  /**
   * Synchronized so concurrent first calls create a single instance; the Context of the first call
   * picks the storage, and later Contexts are ignored.
   */
  public static synchronized SharedPreferences getPreferences(Context context) {
    if (preferences == null) {
      // From API 24 the file sits in device-protected storage, which is readable before the user
      // unlocks the device.
      if (Build.VERSION.SDK_INT >= 24) {
        preferences = context.createDeviceProtectedStorageContext()
            .getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
      } else {
        preferences = context.getApplicationContext()
            .getSharedPreferences("ucs.sdk", Context.MODE_PRIVATE);
      }
    }
    return preferences;
  }

  public static int getInt2(String key, int defaultValue, Context context) {
    return getPreferences(context).getInt(key, defaultValue);
  }

  public static String getString2(String key, String defaultValue, Context context) {
    return getPreferences(context).getString(key, defaultValue);
  }

  public static void putInt2(String key, int value, Context context) {
    // apply updates memory at once and writes to disk asynchronously, without reporting failure.
    getPreferences(context).edit().putInt(key, value).apply();
  }


  public static void putString2(String key, String value, Context context) {
    getPreferences(context).edit().putString(key, value).apply();
  }

}
