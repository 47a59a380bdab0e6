package pl.dorlelor.square.app.storage.cipher

import android.security.keystore.KeyPermanentlyInvalidatedException
import java.security.spec.AlgorithmParameterSpec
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

    // A value stored with its own nonce (Base64) is read with it; one stored without a nonce was
    // encrypted under the IV of the storage name.
    fun createEncryptor(iv: String, password: String, nonce: String): Cipher =
        createCipher(
            if (nonce.isEmpty()) keyHelper.toIvSpec(iv) else keyHelper.toGcmSpec(nonce),
            keyHelper.deriveKey(password),
            Cipher.DECRYPT_MODE
        )

    // Without a spec the cipher draws a fresh random nonce for each encryption (its iv).
    fun createDecryptor(password: String): Cipher =
        createCipher(null, keyHelper.deriveKey(password), Cipher.ENCRYPT_MODE)


    private fun createCipher(spec: AlgorithmParameterSpec?, key: SecretKey, mode: Int): Cipher {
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
