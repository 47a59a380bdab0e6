package pl.dorlelor.square.app.storage.cipher

class DefaultCipher : CipherService {

    private val keyManager = CipherFactory()
    private val codec = CipherTextCodec()

    override fun encrypt(encryptedValue: String, iv: String, password: String): String =
        keyManager
            .createEncryptor(iv, password)
            .let { codec.decrypt(it, encryptedValue) }

    override fun decrypt(value: String, iv: String, password: String): String =
        keyManager
            .createDecryptor(iv, password)
            .let { codec.encrypt(it, value) }
}
