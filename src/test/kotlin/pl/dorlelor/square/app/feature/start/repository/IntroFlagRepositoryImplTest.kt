package pl.dorlelor.square.app.feature.start.repository

import javax.crypto.BadPaddingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.storage.EncryptedStorage
import pl.dorlelor.square.app.storage.cipher.CipherService
import pl.dorlelor.square.app.storage.prefs.PrefsStore

/** Start-screen intro flags kept in EncryptedStorage: each flag under its own key, read with the group it was written with. */
@OptIn(ExperimentalCoroutinesApi::class)
class IntroFlagRepositoryImplTest {
    @Before
    fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = Dispatchers.resetMain()

    private val prefs = object : PrefsStore {
        val values = mutableMapOf<String, String?>()
        override fun getString(key: String) = values[key]
        override fun putString(key: String, value: String?) { values[key] = value }
    }

    /** Seals a value with its password, as the AES key derived from it does; a wrong password fails. */
    private val cipher = object : CipherService {
        override fun encrypt(stored: String, alias: String, password: String) =
            stored.removePrefix("$alias/$password|").takeIf { it != stored } ?: throw BadPaddingException()
        override fun decrypt(value: String, alias: String, password: String) = "$alias/$password|$value"
    }

    @Test
    fun flagsStartTrueAndEachIsClearedOnItsOwn() = runTest {
        val repository = IntroFlagRepositoryImpl(EncryptedStorage(cipher, prefs, "intro"))
        assertEquals(true, repository.fetchStartData())
        assertEquals(true, repository.fetchStartFlags())

        repository.fetchStartSettings()
        assertEquals(false, repository.fetchStartData())
        assertEquals(true, repository.fetchStartFlags())
        assertEquals(1, prefs.values.size)

        repository.fetchStartInfo()
        assertEquals(false, repository.fetchStartFlags())
        // a new instance over the same storage reads what was written
        assertEquals(false, IntroFlagRepositoryImpl(EncryptedStorage(cipher, prefs, "intro")).fetchStartData())
        assertEquals(2, prefs.values.size)
    }
}
