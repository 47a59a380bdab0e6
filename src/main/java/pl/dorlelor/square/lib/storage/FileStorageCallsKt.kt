package pl.dorlelor.square.lib.storage

import pl.dorlelor.square.lib.awaitCallback

suspend fun loadEntry(
    storage: PreferenceStorage,
    key: String,
    fileName: String,
): ByteArray = awaitCallback { callback -> storage.save(key, fileName, callback) }

/**
 * Wraps the callback-based saveEncrypted as a suspend call. The password is forwarded exactly as
 * given.
 */
suspend fun saveEntry(
    storage: PreferenceStorage,
    key: String,
    fileName: String,
    password: String,
): Unit = awaitCallback { callback -> storage.saveEncrypted(key, fileName, password, callback) }
