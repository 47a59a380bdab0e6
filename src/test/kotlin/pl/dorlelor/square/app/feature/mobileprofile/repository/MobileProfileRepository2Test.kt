/*
 * Checks that MobileProfileRepository2 keeps a profile model and a certificate string in an
 * EncryptedStorage over an in-memory prefs store, one entry each. A fresh repository over the same
 * store reads both back, and getStoredSettings then clears both. The Main dispatcher is swapped
 * for an unconfined test dispatcher before each test and reset after it. In the stub collaborators
 * every method but getProfile throws, so any other call fails the test, and getProfile counts its
 * calls.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.feature.app.migration.MigrationRepository
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.storage.EncryptedStorage
import pl.dorlelor.square.app.storage.InMemoryPrefsStore
import pl.dorlelor.square.app.storage.SealingCipher
import pl.dorlelor.square.lib.Callback2

/** The activated profile kept for login: the profile model and the device certificate, each in its own sealed entry. */
@OptIn(ExperimentalCoroutinesApi::class)
class MobileProfileRepository2Test {
    /**
     * Runs before each test, so work dispatched to Main runs at once.
     */
    @Before
    fun mainDispatcher() = setMainWhenFree(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = resetMainWhenFree()

    /**
     * Shared by every repository() call, so a second instance sees what the first one wrote.
     */
    private val prefs = InMemoryPrefsStore()

    /**
     * The same cipher object is passed to every instance.
     */
    private val cipher = SealingCipher()

    /**
     * The test expects exactly one getProfile call over the whole flow.
     */
    private var passwordRepositoryCalls = 0
    private val passwords = object : MobileProfileRepository {
        // Returns Unit; only the count matters.
        override suspend fun getProfile(): Any { passwordRepositoryCalls++; return Unit }
        override suspend fun setEmail(p0: String?): Any = error("unused")
        override suspend fun setPhoneNumber(p0: String?): Any = error("unused")
        override suspend fun getSettings(): Any = error("unused")
        override suspend fun enableBiometric(p0: String?, p1: BiometricAuthMode?): Any = error("unused")
        override suspend fun logout(): Any = error("unused")
        override suspend fun clearCache(): Any = error("unused")
    }
    /**
     * Every migration method throws, so a migration call fails the test.
     */
    private val legacy = object : MigrationRepository {
        override fun migrateSettings(callback: Callback2<*>?) = error("unused")
        override fun migrateBiometric(salt: String?, mode: BiometricAuthMode?, callback: Callback2<*>?) = error("unused")
        override fun migrateLegacy(callback: Callback2<*>?) = error("unused")
    }

    /**
     * Each call builds a new repository over the same prefs and cipher under the "profile" name.
     */
    private fun repository() = MobileProfileRepository2(EncryptedStorage(cipher, prefs, "profile"), legacy, passwords)

    @Test
    fun profileAndCertificateRoundTripAndClearTogether() = runTest {
        val repository = repository()
        // Empty storage: refreshProfile reports false and no status is held.
        assertFalse(repository.refreshProfile())
        assertNull(repository.getStatus())

        val model = MobileProfileModel("jan.kowalski", AuthorizationType.PATTERN, biometricUuid = "bio-1")
        repository.saveProfile(model)
        // Given the certificate string; afterwards the store holds two entries, the profile and
        // the certificate.
        repository.getProfileById("device-certificate")
        assertEquals(2, prefs.values.size)
        // a new instance over the same storage (next start) reads both back
        val restarted = repository()
        assertTrue(restarted.refreshProfile())
        assertEquals(model, restarted.getStatus())
        // deleteProfile returns the stored certificate string here, and null once the entries are
        // cleared.
        assertEquals("device-certificate", restarted.deleteProfile())

        // After this call both the profile and the certificate are gone for this instance.
        restarted.getStoredSettings()
        assertFalse(restarted.refreshProfile())
        assertNull(restarted.getStatus())
        assertNull(restarted.deleteProfile())
        assertEquals(1, passwordRepositoryCalls)
    }
}
