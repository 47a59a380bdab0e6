/*
 * Round-trips push-notification settings through SecurePushSettingsRepository over
 * EncryptedStorage, backed by an in-memory preference map whose raw values the test can read and
 * edit. An empty store reads as null. A saved value reads back equal and contains the hour as a
 * JSON fragment. Changing the stored text so that DAY becomes NIGHT makes the next read throw
 * DeserializationException.
 */
package pl.dorlelor.square.app.feature.notifications.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.notifications.domain.PushHour
import pl.dorlelor.square.app.feature.notifications.domain.PushType
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.storage.EncryptedStorage
import pl.dorlelor.square.app.storage.InMemoryPrefsStore
import pl.dorlelor.square.app.storage.SealingCipher
import pl.dorlelor.square.lib.serialization.DeserializationException

/** Push-notification settings kept on the device (EncryptedStorage "notification_settings", as AppRepositoryFactory builds it). */
@OptIn(ExperimentalCoroutinesApi::class)
class SecurePushSettingsRepositoryTest {
    /**
     * Main is replaced before each test and restored after each test.
     */
    @Before
    fun mainDispatcher() = setMainWhenFree(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = resetMainWhenFree()

    /**
     * values exposes the stored strings, so the test can inspect them and change them.
     */
    private val prefs = InMemoryPrefsStore()
    private val cipher = SealingCipher()
    private val repository = SecurePushSettingsRepository(EncryptedStorage(cipher, prefs, "notification_settings"))

    @Test
    fun settingsRoundTripAndBrokenDataIsADecodingError() = runTest {
        // Nothing has been saved yet, so the read gives null instead of throwing.
        assertNull(repository.getPushSettings())

        val settings = NotificationsPushSettings(
            listOf(NotificationsPushItem(PushType.SECURITY, true), NotificationsPushItem(PushType.PAYMENT, false)),
            PushHour.DAY, ringtone = false,
        )
        repository.savePushSettings(settings)
        assertEquals(settings, repository.getPushSettings())
        // Saving writes exactly one entry, and its value contains the hour as plain JSON text.
        assertTrue(prefs.values.values.single()!!.contains("\"hour\":\"DAY\""))

        // This edits the single stored value in place, replacing every occurrence of DAY.
        val key = prefs.values.keys.single()
        prefs.values[key] = prefs.values[key]!!.replace("DAY", "NIGHT")
        // runCatching captures the failure. The test fails if the read succeeds or throws another
        // type.
        assertTrue(runCatching { repository.getPushSettings() }.exceptionOrNull() is DeserializationException)
    }
}
