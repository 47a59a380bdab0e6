/*
 * Converts between strings and Cipher input and output: IVs and ciphertext become Base64 without
 * line breaks, and plaintext is UTF-8. Each call runs a single doFinal, so the cipher must already
 * be initialised in the matching mode.
 */
package pl.dorlelor.square.app.storage.cipher

import android.util.Base64
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

internal class CipherTextCodec {

    /**
     * After an encrypt-mode init without a spec, cipher.iv holds the nonce the cipher generated.
     */
    fun getIv(cipher: Cipher): String = Base64
        .encode(cipher.iv, Base64.NO_WRAP)
        .toString(Charsets.UTF_8)

    fun encrypt(cipher: Cipher, valueToEncrypt: String): String {
        val encryptedValue = cipher.doFinal(valueToEncrypt.toByteArray(Charsets.UTF_8))
        return Base64
            .encode(encryptedValue, Base64.NO_WRAP)
            .toString(Charsets.UTF_8)
    }

    /**
     * A GCM tag mismatch, caused by a wrong key or altered text, surfaces as a
     * BadPaddingException.
     */
    @Throws(IllegalBlockSizeException::class, BadPaddingException::class)
    fun decrypt(cipher: Cipher, encryptedValue: String): String =
        cipher.doFinal(Base64.decode(encryptedValue.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
            .toString(Charsets.UTF_8)
}
