/*
 * Exposes the device's Android build codename, release string and SDK level through one shared
 * instance. The values are read from android.os.Build when the class loads.
 */
package pl.dorlelor.square.app.os;

import android.os.Build;

public final class BuildInfo implements BuildInfoSource {

    public static final BuildInfo INSTANCE = new BuildInfo();

    /**
     * Copied once at class load, so every later read returns this cached value.
     */
    private static final String codename = Build.VERSION.CODENAME;

    private static final String release = Build.VERSION.RELEASE;

    private static final int sdkInt = Build.VERSION.SDK_INT;

    private BuildInfo() {
    }

    @Override
    public String getCodename() {
        return codename;
    }

    @Override
    public String getRelease() {
        return release;
    }

    @Override
    public int getSdkInt() {
        return sdkInt;
    }
}
