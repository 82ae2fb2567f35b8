package normelix.tv2u.com.karaoke2u.utils.permissions;

import android.content.pm.PackageManager;

/**
 * Helpers for runtime permission results.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when the permission is among the requested ones and its result is granted.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // The arrays are parallel: result i belongs to permission i. A permission that was not
        // requested, or empty arrays, gives false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
