/*
 * darkMode is private and never assigned, so it keeps the default false and getDarkMode always
 * returns false.
 */
package pl.dorlelor.square.ui;

public final class ThemeState {
    public static final ThemeState instance = new ThemeState();

    public static final int stableVersion = 8;

    private static boolean darkMode;

    private ThemeState() {
    }

    public final boolean getDarkMode() {
        return darkMode;
    }
}
