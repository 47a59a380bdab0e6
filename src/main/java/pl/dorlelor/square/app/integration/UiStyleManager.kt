/*
 * Saves the chosen theme in DataStore and applies it as the app's night mode. setTheme writes
 * first and then applies the mode. get reads the stored name, and falls back to the current
 * AppCompat default night mode when nothing is stored or the read fails. Both the read and the
 * write block the calling thread with runBlocking.
 */
package pl.dorlelor.square.app.integration

import android.app.UiModeManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.storage.prefs.ThemePrefs
import pl.dorlelor.square.lib.Theme
import pl.dorlelor.square.lib.ThemeStore

class UiStyleManager(private val dataStore: DataStore<Preferences>,
                             private val uiModeManager: UiModeManager
) : ThemeStore {

    private fun applyNightMode(style: Theme) {
        // On Android 12 and later the per-app night mode goes through UiModeManager; earlier
        // versions set AppCompatDelegate's default night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val mode = when (style) {
                Theme.LIGHT -> UiModeManager.MODE_NIGHT_NO
                Theme.DARK -> UiModeManager.MODE_NIGHT_YES
                Theme.SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
            }
            uiModeManager.setApplicationNightMode(mode)
        } else {
            val mode = when (style) {
                Theme.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                Theme.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                Theme.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    /**
     * Only the AppCompat default is read. On Android 12 and later, where applyNightMode sets
     * UiModeManager instead, this fallback gives SYSTEM unless that default was set somewhere
     * else.
     */
    private fun readNightMode(): Theme {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> Theme.DARK
            AppCompatDelegate.MODE_NIGHT_NO -> Theme.LIGHT
            else -> Theme.SYSTEM
        }
    }

    private fun persistStyle(style: Theme) {
        runBlocking {
            // A failed write is only logged, so applyNightMode still runs and the theme takes
            // effect without being saved.
            try {
                dataStore.edit { preferences -> preferences[ThemePrefs.INSTANCE.themePreferenceKey] = style.name }
            } catch (e: Exception) {
                SquareLogger.debug("problem with writing to data store $e")
            }

        }
    }

    override fun setTheme(style: Theme) {
        persistStyle(style)
        applyNightMode(style)
    }

    /**
     * Reapplies the stored theme, and writes the same value back through setTheme.
     */
    fun refreshStyle() {
        setTheme(get())
    }

    override fun get(): Theme {
        // Only the first emission is taken. Theme.valueOf throws IllegalArgumentException for a
        // stored string that is not a Theme constant name, whereas persistStyle itself writes
        // style.name.
        return runBlocking {
            // On a read error an empty preferences object is emitted, so the key lookup misses and
            // the night-mode fallback is used.
            dataStore.data.catch {
                SquareLogger.debug("problem with reading data store $it")
                    emit(emptyPreferences())
            }.map { preferences ->
                    preferences[ThemePrefs.INSTANCE.themePreferenceKey] ?: readNightMode().name
            }.map { mode -> Theme.valueOf(mode) }.first()
        }
    }
}
