package pl.dorlelor.square.app.storage.cipher

import android.security.keystore.KeyPermanentlyInvalidatedException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import pl.dorlelor.square.lib.storage.StorageException

@Suppress("NullAssignable")
internal class CipherFactory {

    private val keyHelper = KeyStoreHelper()

    private fun createEncryptCipher(keyName: String): Cipher {
        val key: SecretKey = keyHelper.getOrCreateKey(keyName)
        return Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.ENCRYPT_MODE, key)
        }
    }

    fun createDecryptCipher(keyName: String, iv: String): Cipher {
        val spec = keyHelper.toGcmSpec(iv)
        val key = keyHelper.getOrCreateKey(keyName)
        return try {
            Cipher.getInstance(TRANSFORMATION).apply {
                init(Cipher.DECRYPT_MODE, key, spec)
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            throw StorageException.WriteFailure(e.message.toString())
        }
    }

    // An invalidated key is deleted and a new one is created in its place.
    fun getCipher(keyName: String): Cipher = try {
        createEncryptCipher(keyName)
    } catch (e: KeyPermanentlyInvalidatedException) {
        keyHelper.deleteKey(keyName)
        createEncryptCipher(keyName)
    }

    fun createEncryptor(iv: String, password: String): Cipher =
        createCipher(iv, keyHelper.deriveKey(password), Cipher.DECRYPT_MODE)

    fun createDecryptor(iv: String, password: String): Cipher =
        createCipher(iv, keyHelper.deriveKey(password), Cipher.ENCRYPT_MODE)


    private fun createCipher(iv: String, key: SecretKey, mode: Int): Cipher {
        val spec = keyHelper.toIvSpec(iv)
        return Cipher.getInstance(TRANSFORMATION).apply {
            init(mode, key, spec)
        }
    }

    fun isKeyInvalidated(keyName: String, iv: String): Boolean {
        val spec = keyHelper.toGcmSpec(iv)
        val secretKey = keyHelper.getOrCreateKey(keyName)
        return try {
            Cipher.getInstance(TRANSFORMATION).apply {
                init(Cipher.DECRYPT_MODE, secretKey, spec)
            }
            false
        } catch (e: KeyPermanentlyInvalidatedException) {
            true
        }
    }

    companion object {
        private const val TRANSFORMATION = "AES" + "/GCM/NoPadding"
    }
}
