/*
 * Supplies keys and parameter specs for AES/GCM ciphers. Keys either live in the Android Keystore
 * under a name or are derived from a password through SHA-256. Specs come from Base64 IVs or
 * hashed strings. Every Keystore access opens and loads a fresh KeyStore instance. keyExists and
 * deleteKey log and swallow any Throwable, while getOrCreateKey lets Keystore errors propagate.
 */
package pl.dorlelor.square.app.storage.cipher

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import java.security.MessageDigest
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import pl.dorlelor.square.SquareLogger

@Suppress("BlockingMethodInNonBlockingContext")
internal class KeyStoreHelper {

    /**
     * Hashes the UTF-8 bytes into 32 bytes, so deriveKey gets a 256-bit AES key and toIvSpec gets
     * a 32-byte IV.
     */
    private fun String.sha256(): ByteArray = MessageDigest
        .getInstance(HASH_ALGORITHM)
        .apply { update(toByteArray(Charsets.UTF_8)) }
        .digest()

    // The key requires user authentication and is invalidated by new biometric enrollment.
    private fun generateKey(keyName: String): SecretKey {
        val keyGen = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            KEYSTORE_PROVIDER
        )
        val keySpec = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)

        // On API 30 and above, a timeout of 0 with strong biometrics requires authentication for
        // each use of the key. On older versions, a validity of -1 has the same per-use meaning.
        if (Build.VERSION.SDK_INT >= 30) keySpec.setUserAuthenticationParameters(
            0, KeyProperties.AUTH_BIOMETRIC_STRONG
        )
        else @Suppress("DEPRECATION") keySpec.setUserAuthenticationValidityDurationSeconds(
            AUTH_DURATION_SECONDS
        )

        keyGen.init(keySpec.build())
        return keyGen.generateKey()
    }

    fun keyExists(keyName: String): Boolean {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        return try {
            // getKey returns null when no entry exists under the name.
            keyStore.getKey(keyName, null) != null
        } catch (e: Throwable) {
            SquareLogger.debug(e, "Failed to get key.")
            false
        }
    }

    fun deleteKey(keyName: String) {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        try {
            keyStore.deleteEntry(keyName)
        } catch (e: Throwable) {
            SquareLogger.debug(e, "Failed to delete key.")
        }
    }


    /**
     * The same password always derives the same key, and no salt or iteration count is applied.
     */
    fun deriveKey(password: String): SecretKey = SecretKeySpec(password.sha256(), KeyProperties.KEY_ALGORITHM_AES)

    fun toGcmSpec(iv: String): GCMParameterSpec {
        // The IV string must be Base64 without wrapping, and GCM_TAG_LENGTH is given in bits.
        val ivBytes = Base64.decode(iv.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return GCMParameterSpec(GCM_TAG_LENGTH, ivBytes)
    }

    // The IV is the SHA-256 digest of the given string.
    fun toIvSpec(iv: String): IvParameterSpec = IvParameterSpec(iv.sha256())


    fun getOrCreateKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        val key: Key? = keyStore.getKey(keyName, null)
        // A missing entry is generated under the same name. An entry that is not a SecretKey makes
        // the cast throw ClassCastException.
        return key as SecretKey? ?: generateKey(keyName)
    }

    companion object {
        private const val HASH_ALGORITHM: String = "SHA-256"
        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val KEY_SIZE = 256
        private const val AUTH_DURATION_SECONDS = -1
        private const val GCM_TAG_LENGTH = 128
    }
}
