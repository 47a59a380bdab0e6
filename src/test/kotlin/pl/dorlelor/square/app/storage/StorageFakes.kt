package pl.dorlelor.square.app.storage

import javax.crypto.BadPaddingException
import pl.dorlelor.square.app.storage.cipher.CipherService
import pl.dorlelor.square.app.storage.prefs.PrefsStore

/** The preferences file EncryptedStorage writes into, kept in memory; tests read and change [values] directly. */
class InMemoryPrefsStore : PrefsStore {
    val values = mutableMapOf<String, String?>()
    override fun getString(key: String) = values[key]
    override fun putString(key: String, value: String?) { values[key] = value }
}

/** Seals a value with its password, as the AES key derived from it does; a wrong password fails. */
class SealingCipher : CipherService {
    override fun encrypt(stored: String, alias: String, password: String) =
        stored.removePrefix("$alias/$password|").takeIf { it != stored } ?: throw BadPaddingException()
    override fun decrypt(value: String, alias: String, password: String) = "$alias/$password|$value"
}
