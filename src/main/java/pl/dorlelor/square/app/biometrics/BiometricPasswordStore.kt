/*
 * Stores a secret encrypted with a biometric-authorised cipher in a prefs store, keeping the
 * ciphertext and its IV under two keys derived from one logical key. encrypt writes both entries,
 * decrypt reads the ciphertext back and decrypts it with the cipher it is given, and getIv returns
 * the IV that encrypt saved.
 */
package pl.dorlelor.square.app.biometrics

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import pl.dorlelor.square.app.storage.SecureStorageException
import pl.dorlelor.square.app.storage.cipher.CipherTextCodec
import pl.dorlelor.square.app.storage.prefs.PrefsStore

class BiometricPasswordStore internal constructor(
    private val biometricsSecureContainer: PrefsStore,
    private val cipherOperations: CipherTextCodec = CipherTextCodec(),
) {

    companion object

    fun encrypt(key: String, value: String?, authorisedCipher: Cipher) {
        // A null value skips encryption and writes null to both the ciphertext and the IV entries.
        val encrypted =
            if (value == null) null else cipherOperations.encrypt(authorisedCipher, value)
        val iv =
            if (value == null) null else cipherOperations.getIv(authorisedCipher)
        biometricsSecureContainer.putString(valueKey(key), encrypted)
        biometricsSecureContainer.putString(ivKey(key), iv)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun decrypt(key: String, authorisedCipher: Cipher): String {
        // If no ciphertext is stored, SecureStorageException is thrown before any decryption is
        // tried.
        val encrypted =
            biometricsSecureContainer.getString(valueKey(key)) ?: throw SecureStorageException("Decrypted password for biometrics is null")
        return cipherOperations.decrypt(authorisedCipher, encrypted)
    }

    fun getIv(key: String): String {
        return biometricsSecureContainer.getString(ivKey(key)) ?: throw SecureStorageException("There's no IV associated with biometrics for key $key")
    }

    /**
     * For key "pin", the ciphertext goes under biometrics_value_pin and the IV under
     * biometrics_iv_pin.
     */
    private fun valueKey(key: String): String {
        return "biometrics_value_$key"
    }

    private fun ivKey(key: String): String {
        return "biometrics_iv_$key"
    }
}
