package pl.dorlelor.square.app.storage.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.lang.ref.WeakReference

/**
 * Shared preferences stored securely in device, using AES256 GCM and EncryptedSharedPreferences.
 */
class EncryptedPreferences(private val applicationContext: Context, private val storageFilename: String): PrefsStore {

    /**
     * Opened on first read or write, so building the master key and the encrypted file is deferred
     * until then and done once per instance.
     */
    private val preferences: SharedPreferences by lazy { openPreferences() }

    init {
        register(this)
    }

    /**
     * Opens preferences with given name, builds the master key with its key scheme and returns the preferences.
     */
    private fun openPreferences(): SharedPreferences {
        val alItself = MasterKey.Builder(applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Key names are encrypted with deterministic AES256_SIV so a key always maps to the same
        // stored entry; values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            applicationContext,
            storageFilename,
            alItself,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    override fun putString(key: String, value: String?) {
        with(preferences.edit()) {
            putString(key, value)
            // apply() writes to disk asynchronously, but the in-memory value is visible to
            // getString at once.
            apply()
        }
    }

    override fun getString(key: String): String? {
        // Returns null when the key was never stored.
        return preferences.getString(key, null)
    }

    /**
     * Keeps weak references to every created instance.
     */
    companion object {
        private val instances = mutableListOf<WeakReference<EncryptedPreferences>>()

        private fun register(instance: EncryptedPreferences) {
            instances.add(WeakReference(instance))
        }
    }
}
