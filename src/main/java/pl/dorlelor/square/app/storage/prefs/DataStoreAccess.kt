/*
 * Exposes a single preferences DataStore, stored in a file named settings, as a property on any
 * Context.
 */
package pl.dorlelor.square.app.storage.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
