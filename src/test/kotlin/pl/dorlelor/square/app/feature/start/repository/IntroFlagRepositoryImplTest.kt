/*
 * Checks IntroFlagRepositoryImpl over EncryptedStorage, backed by an in-memory preference store
 * and a sealing cipher. Both flags read true before anything is stored. fetchStartSettings clears
 * the flag read by fetchStartData, and fetchStartInfo clears the one read by fetchStartFlags, each
 * adding one stored entry. A second repository over the same cipher, store and group name reads
 * the cleared value, so the state lives in the store rather than in the instance.
 */
package pl.dorlelor.square.app.feature.start.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.storage.EncryptedStorage
import pl.dorlelor.square.app.storage.InMemoryPrefsStore
import pl.dorlelor.square.app.storage.SealingCipher

/** Start-screen intro flags kept in EncryptedStorage: each flag under its own key, read with the group it was written with. */
@OptIn(ExperimentalCoroutinesApi::class)
class IntroFlagRepositoryImplTest {
    /**
     * Main is set to an unconfined test dispatcher before each test and reset after it.
     */
    @Before
    fun mainDispatcher() = setMainWhenFree(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = resetMainWhenFree()

    private val prefs = InMemoryPrefsStore()

    private val cipher = SealingCipher()

    @Test
    fun flagsStartTrueAndEachIsClearedOnItsOwn() = runTest {
        val repository = IntroFlagRepositoryImpl(EncryptedStorage(cipher, prefs, "intro"))
        assertEquals(true, repository.fetchStartData())
        assertEquals(true, repository.fetchStartFlags())

        repository.fetchStartSettings()
        assertEquals(false, repository.fetchStartData())
        assertEquals(true, repository.fetchStartFlags())
        // Clearing one flag writes exactly one entry; the untouched flag still reads true with
        // nothing stored for it.
        assertEquals(1, prefs.values.size)

        repository.fetchStartInfo()
        assertEquals(false, repository.fetchStartFlags())
        // a new instance over the same storage reads what was written
        assertEquals(false, IntroFlagRepositoryImpl(EncryptedStorage(cipher, prefs, "intro")).fetchStartData())
        // The second clear adds the second entry, and reading through a new instance writes
        // nothing more.
        assertEquals(2, prefs.values.size)
    }
}
