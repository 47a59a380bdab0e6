/*
 * Suspend wrappers that turn PreferenceStorage's callback calls into plain return values through
 * awaitCallback: loadEntry forwards to save, and saveEntry forwards to saveEncrypted.
 */
package pl.dorlelor.square.lib.storage

import pl.dorlelor.square.lib.awaitCallback

suspend fun PreferenceStorage.loadEntry(
    key: String,
    tag: String,
): String? = awaitCallback { callback -> save(key, tag, callback) }

suspend fun PreferenceStorage.saveEntry(
    key: String,
    tag: String?,
    value: String?,
): Unit = awaitCallback { callback -> saveEncrypted(key, tag, value, callback) }
