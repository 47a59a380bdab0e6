/*
 * Drives the new PIN step through its navigation model. The two masked password fields are filled,
 * the first button's action is turned into a state, and that state's authorization task is run
 * against a client that records every request. A matching pair must produce exactly one request
 * whose body starts with the PIN, the entry's login and the hashed entry password, and must report
 * Unit once. A mismatching pair must make the task fail before any request is sent, with the error
 * set on the confirmation field only.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.eventbus.SharedEventRepository
import pl.dorlelor.square.app.common.util.computeHash
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.settings.security.pinchange.SettingsPinChangeEntryModel
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.InteractionEntity
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.translations.Translations

/** The new PIN step of the PIN change: two matching PINs are sent with the entry's login and hashed password; a mismatch sends nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewPinPresenterTest {
    /**
     * Every request the recording client sends lands here, so sent.single() also checks that
     * exactly one went out.
     */
    private val sent = mutableListOf<Request>()
    private val client = recordingClient(sent)
    private val results = RecordingResults()
    /**
     * The entry carries the login and the plain password, and the body assertion expects the
     * presenter to send the hash of that password. The mapper factory hands back the recording
     * mapper so completed results can be checked.
     */
    private val presenter = NewPinPresenter(SettingsPinChangeEntryModel("jan", "tajne"), client.settings, { results.mapper() }, SharedEventRepository())
    /**
     * The main section's items are narrowed to the MaskedPassword widgets, and submit relies on
     * the first being the new PIN and the second the confirmation.
     */
    private fun pinFields() = (presenter.navigation().mainSection.items.current as List<*>).filterIsInstance<MaskedPassword>().map { it.password }
    private fun submit(newPin: String, confirmation: String): Boolean {
        // zip stops at the shorter list, so if fewer than two fields were found the missing one is
        // simply left unfilled.
        pinFields().zip(listOf(newPin, confirmation)).forEach { (field, text) -> field.setText(text) }
        // The confirm button is taken as the first item of the buttons section.
        val confirm = (presenter.navigation().buttonsSection.items.current as List<*>)[0] as Button
        // The cast fails the test unless the confirm action yields an AuthorizationRequested
        // state; the actual work waits in its task until runSuspending.
        val task = (presenter.createState(confirm.action as InteractionEntity) as NewPinResult.AuthorizationRequested).authorizationResult
        // The task's outcome is returned as a Boolean instead of being thrown, so the mismatch
        // test can assert on the failure directly.
        return runBlocking { runCatching { task.runSuspending() }.isSuccess }
    }

    @Test
    fun matchingPinsAreSentWithTheEntrysLoginAndHashedPassword() {
        assertTrue(submit("1234", "1234"))
        assertEquals("https://api.local/v004/Settings/devicePIN", sent.single().url)
        // Only the body before additional_data is compared, so whatever follows it does not affect
        // the test; the password must equal computeHash of the entry password.
        assertEquals("""{"pin":"1234","login":"jan","password":"${"tajne".computeHash()}"""", sent.single().body!!.substringBefore(""","additional_data""""))
        // Exactly one completion, carrying Unit, must reach the mapper.
        assertEquals(listOf<Any?>(Unit), results.completed)
    }

    @Test
    fun aConfirmationThatDiffersStopsTheChangeWithTheMismatchOnTheConfirmation() {
        // Two digits are swapped in the confirmation, so the task must fail and nothing may be
        // sent.
        assertTrue(!submit("1234", "1243"))
        assertTrue(sent.isEmpty())
        val (pin, again) = pinFields()
        // The mismatch message is compared with its translation and must sit on the confirmation
        // field, while the first field stays free of errors.
        assertEquals(Translations.SettingsTranslations.pinChange.newPin().errors().mismatch(), again.domainError.current)
        assertEquals(null, pin.domainError.current)
    }

    companion object {
        /**
         * Main is replaced with Unconfined once for the whole class, so work posted to it runs at
         * once on the calling thread; it is reset after the last test.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
