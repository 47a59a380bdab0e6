/*
 * Wraps a PrefsStore so that string values pass through a CipherService, keyed by the storage name
 * and a caller's password, and reports results through callbacks instead of return values. save
 * reads the stored string for a key, runs it through cipher.encrypt and hands the result to the
 * callback. saveEncrypted runs the value through cipher.decrypt and writes the output. Both work
 * synchronously, wrap any exception in StorageException and return Cancellable.NO_OP.
 */
package pl.dorlelor.square.app.storage

import pl.dorlelor.square.app.storage.cipher.CipherService
import pl.dorlelor.square.app.storage.cipher.DefaultCipher
import pl.dorlelor.square.app.storage.prefs.PrefsStore
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.storage.PreferenceStorage

internal class EncryptedStorage(
    cipherWrapper: CipherService = DefaultCipher(),
    secureContainer: PrefsStore,
    name: String
) : PreferenceStorage {

    private val cipher: CipherService = cipherWrapper
    private val prefs: PrefsStore = secureContainer
    /**
     * The storage name is passed as the iv argument of every cipher call.
     */
    private val alias: String = name

    /**
     * A key with no stored string yields null without calling the cipher.
     */
    private fun loadDecrypted(key: String, password: String): String? =
        prefs.getString(key)?.let { cipher.encrypt(it, alias, password) }

    // A null value is stored as is, without encryption.
    private fun storeEncrypted(key: String, value: String?, password: String) {
        value?.let { cipher.decrypt(value, alias, password) }.let { prefs.putString(key, it) }
    }

    override fun save(key: String, password: String, callback: Callback2<String?>) =
        try {
            // An exception thrown by onSuccess is also caught, so the callback then gets onError
            // as well.
            callback.onSuccess(loadDecrypted(key, password))
            Cancellable.NO_OP
        } catch (e: Exception) {
            callback.onError(StorageException(e))
            Cancellable.NO_OP
        }

    override fun saveEncrypted(
        key: String,
        value: String?,
        password: String,
        callback: Callback2<Unit>
    ): Cancellable =
        try {
            storeEncrypted(key, value, password)
            callback.onSuccess(Unit)
            Cancellable.NO_OP
        } catch (e: Exception) {
            callback.onError(StorageException(e))
            Cancellable.NO_OP
        }
}
