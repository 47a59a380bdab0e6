package pl.dorlelor.square.app.storage.cipher

class DefaultCipher : CipherService {

    private val keyManager = CipherFactory()
    private val codec = CipherTextCodec()

    override fun encrypt(encryptedValue: String, iv: String, password: String): String =
        keyManager
            .createEncryptor(iv, password, encryptedValue.substringBefore(NONCE_SEPARATOR, ""))
            .let { codec.decrypt(it, encryptedValue.substringAfter(NONCE_SEPARATOR)) }

    // The value is stored after the nonce its encryption drew.
    override fun decrypt(value: String, iv: String, password: String): String =
        keyManager
            .createDecryptor(password)
            .let { codec.getIv(it) + NONCE_SEPARATOR + codec.encrypt(it, value) }

    private companion object {
        // Not in the Base64 alphabet, so a value stored without a nonce never holds it.
        const val NONCE_SEPARATOR = ":"
    }
}
