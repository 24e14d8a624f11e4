/*
 * Reads a package's long version code through PackageInfo.getLongVersionCode.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class Api28Impl {
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
