/*
 * Chooses path or logo mode: an empty path string in the config gives WITH_LOGO, any other string
 * gives WITH_PATH.
 */
package mlearn.usp.splash.utils;

import mlearn.usp.splash.cnst.Flags;
import mlearn.usp.splash.model.ConfigSplash;

public class ValidationUtil {
    public static int hasPath(ConfigSplash configSplash) {
        int type = Flags.WITH_PATH;
        if (configSplash.getPathSplash().isEmpty()) {
            type = Flags.WITH_LOGO;
        }
        return type;
    }
}
