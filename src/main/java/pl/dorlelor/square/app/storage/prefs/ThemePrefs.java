/*
 * Provides the single DataStore string key, user_theme_preference, for the theme setting, shared
 * through one instance.
 */
package pl.dorlelor.square.app.storage.prefs;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class ThemePrefs {

    public static final ThemePrefs INSTANCE = new ThemePrefs();

    public static final int $stable = 8;

    /**
     * Stored values are found by this name, so renaming it leaves earlier saved values unread.
     */
    private static final Preferences.Key<String> themePreferenceKey = PreferencesKeys.stringKey("user_theme_preference");

    private ThemePrefs() {
    }

    public final Preferences.Key<String> getThemePreferenceKey() {
        return themePreferenceKey;
    }
}
