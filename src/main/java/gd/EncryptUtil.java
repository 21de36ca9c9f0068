/*
 * Fills a byte array of the requested length from a SecureRandom, preferring the platform's strong
 * instance on API 26 and above and falling back to SHA1PRNG when none was obtained; randomString
 * passes those bytes to Logger2.encodeBytes.
 */
package gd;

import android.os.Build;

import z5.Logger2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class EncryptUtil {

  public static byte[] secureRandomBytes(int count) {
    final byte[] buffer = new byte[count];

    SecureRandom secureRandom = null;

    try {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        secureRandom = SecureRandom.getInstanceStrong();
      }

    } catch (NoSuchAlgorithmException e) {
      Logger2.logError("EncryptUtil", "getSecureRandomBytes: NoSuchAlgorithmException");
    }

    try {

      // Reached with null below API 26 or after getInstanceStrong failed, so both cases share one
      // fallback.
      if (secureRandom == null) {
        secureRandom = SecureRandom.getInstance("SHA1PRNG");
      }

      secureRandom.nextBytes(buffer);
      return buffer;
    } catch (NoSuchAlgorithmException e) {
      Logger2.logError("EncryptUtil", "getSecureRandomBytes getInstance: NoSuchAlgorithmException");

    } catch (Exception ex) {
      Logger2.logError("EncryptUtil", "getSecureRandomBytes getInstance: exception : " + ex.getMessage());
    }

    // Caught failures return an empty array instead of throwing, whatever count was asked for.
    return new byte[0];
  }

    public static String randomString(int dataLength) {
        return Logger2.encodeBytes(secureRandomBytes(dataLength));
    }

}
