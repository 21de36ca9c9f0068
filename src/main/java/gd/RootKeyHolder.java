/*
 * Derives the root key through RootKeyGenerator.generateRootKey and stores it in the public
 * rootKey field, which stays null until initRootKey has run.
 */
package gd;

import android.os.Build;

import z5.Logger2;

public class RootKeyHolder {

  public byte[] rootKey = null;

  public RootKeyHolder() {

  }

  public final void initRootKey(String midKey, String systemCompanyKey,
      String companyKey, byte[] rootSalt) {
    // The branches differ only in the last argument: false below API 26, true from 26 on.
    if (Build.VERSION.SDK_INT < 26) {
      Logger2.logInfo("RootKeyUtil", "initRootKey: sha1");
      rootKey = RootKeyGenerator.generateRootKey(midKey, systemCompanyKey, companyKey, rootSalt, false);
    } else {
      Logger2.logInfo("RootKeyUtil", "initRootKey: sha256");
      rootKey = RootKeyGenerator.generateRootKey(midKey, systemCompanyKey, companyKey, rootSalt, true);
    }
  }

}
