/*
 * Runs biometric-gated encryption, decryption and key checks as coroutines and reports each
 * outcome through a Callback2. Every public method hands a block to launchOperation, which starts
 * it on the injected dispatcher and returns a Cancellable for that one job. Store and retrieve
 * build a cipher from CipherFactory, pass it through BiometricAuthenticator and give the returned
 * cipher to BiometricPasswordStore. Errors are caught in each block and funnelled through
 * mapError, so callers only ever see a LibraryException.
 */
package pl.dorlelor.square.app.storage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.ActivityTracker
import pl.dorlelor.square.app.biometrics.BiometricAuthenticator
import pl.dorlelor.square.app.biometrics.BiometricPasswordStore
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.app.storage.cipher.CipherFactory
import pl.dorlelor.square.app.storage.cipher.KeyStoreHelper
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.storage.BiometricStorage

/**
 * Only the password store has no default, so callers must supply it; the dispatcher default means
 * callbacks run on the main thread.
 */
internal class BiometricSecureStorage(
    activityTracker: ActivityTracker,
    private val cipherFactory: CipherFactory = CipherFactory(),
    private val cipherHelper: KeyStoreHelper = KeyStoreHelper(),
    private val biometricsPrompt: BiometricAuthenticator = BiometricAuthenticator(activityTracker),
    private val biometricsSecureOperations: BiometricPasswordStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BiometricStorage {

    override fun storeWithBiometric(key: String, value: String?, authenticationReason: BiometricAuthMode, callback: Callback2<Unit>): Cancellable =
        launchOperation {
            try {
                // A successful prompt and encryption must both finish before onSuccess, so a
                // rejected prompt or failed write reaches onError instead.
                encryptWithPrompt(key, value, authenticationReason)
                callback.onSuccess(Unit)
            } catch (e: Exception) {
                callback.onError(mapError(e))
            }
        }

    override fun retrieveWithBiometric(key: String, authenticationReason: BiometricAuthMode, callback: Callback2<String?>): Cancellable =
        launchOperation {
            try {
                // The decrypted value is passed to the callback as is, even though the callback
                // type allows null.
                val value = decryptWithPrompt(key, authenticationReason)
                callback.onSuccess(value)
            } catch (e: Exception) {
                callback.onError(mapError(e))
            }
        }

    override fun deleteKey(key: String, callback: Callback2<Boolean>): Cancellable =
        launchOperation {
            try {
                val keyExists = cipherHelper.keyExists(key)
                // The invalidation check runs only when the key exists, so a missing key gives
                // false without reading an IV.
                val revoked = keyExists && isKeyInvalidated(key)
                callback.onSuccess(revoked)
            } catch (e: Exception) {
                callback.onError(mapError(e))
            }
        }

    private suspend fun decryptWithPrompt(key: String, mode: BiometricAuthMode): String {
        // The IV saved alongside the earlier encryption is read first because the decrypt cipher
        // cannot be built without it.
        val iv = biometricsSecureOperations.getIv(key)
        val cipher = cipherFactory.createDecryptCipher(key, iv)
        // The cipher returned by the prompt, not the one just created, is the one used for
        // decryption.
        val authenticatedCipher = biometricsPrompt.authenticate(cipher, mode)
        return biometricsSecureOperations.decrypt(key, authenticatedCipher)
    }

    private suspend fun encryptWithPrompt(key: String, value: String?, mode: BiometricAuthMode) {
        val cipher = cipherFactory.getCipher(key)
        val authenticatedCipher = biometricsPrompt.authenticate(cipher, mode)
        biometricsSecureOperations.encrypt(key, value, authenticatedCipher)
    }

    private fun launchOperation(block: suspend () -> Unit): Cancellable {
        // A fresh scope is made for each call, so cancelling one Cancellable stops only that
        // operation.
        val job = CoroutineScope(dispatcher).launch {
            block()
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

    private fun isKeyInvalidated(key: String): Boolean {
        val iv = try {
            biometricsSecureOperations.getIv(key)
        } catch (e: StorageException) {
            return false
        }
        return !cipherFactory.isKeyInvalidated(key, iv)
    }

    /**
     * Both StorageException types pass through unchanged, and anything else is wrapped in the
     * StorageException from this package.
     */
    private fun mapError(e: Exception): LibraryException =
        when (e) {
            is pl.dorlelor.square.lib.storage.StorageException -> e
            is StorageException -> e
            else -> StorageException(e)
        }
}
