/*
 * Builds the logged-in message view model under Robolectric with a recording network client, then
 * checks both the request it records and the field states it publishes. Each test instance
 * constructs the model, stacks its lifecycle and runs submitState to get the screen. The screen's
 * createMessageAction section holds the title and message inputs, and @After unstacks the
 * lifecycle again. Sending goes through the action mapper's authorization result, and field state
 * that settles asynchronously is polled with assertSettles. The companion switches the main
 * dispatcher to Unconfined for the whole class.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.network.Request

/** Logged-in contact message, built as the app builds it: topic, title and text go out as the add request; the title counts to its 160 limit; an empty text blocks sending. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateMessageViewModelTest {
    /**
     * This undoes the setStacked(true) done in the screen initializer, so each test's model leaves
     * the stacked lifecycle once the test ends.
     */
    @After fun leave() { model.lifecycle.setStacked(false) }

    /**
     * The recording client appends each request here; single() then fails unless exactly one
     * request went out.
     */
    private val sent = mutableListOf<Request>()
    private val profile = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = "jan@example.com",
        isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(),
        _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Kowalski", isDefault = true)))
    /**
     * The recording client's messages service routes requests into sent, and the trailing lambda
     * builds a mapper from a fresh RecordingResults on each call.
     */
    private val model = CreateMessageViewModel(null, profile, PassThroughOperation(), stub(), stub(), recordingClient(sent).messages) { RecordingResults().mapper() }
    /**
     * The lifecycle must be stacked before submitState runs; the cast to CreateMessageScreen fails
     * the test instance's construction if another state comes back.
     */
    private val screen = runBlocking { model.lifecycle.setStacked(true); model.submitState.runSuspending() as CreateMessageScreen }
    private val section = screen.createMessageAction

    /**
     * Maps CancelAction, casts the effect to AuthorizationEffect and runs its authorizationResult
     * blocking; a validation failure surfaces as an exception thrown from this call.
     */
    private fun send() = runBlocking { (model.getMapper(CreateMessageAction.CancelAction) as CreateMessageEffect.AuthorizationEffect).authorizationResult.runSuspending() }
    /**
     * Reads the text the input actually holds, which may differ from what was set when the input
     * cuts it.
     */
    private fun TextInputModel.shown() = (text.readValue() as TextValue).segmentedText.text
    /**
     * Polls read every 10 ms for up to 3000 ms; on timeout withTimeoutOrNull yields null and the
     * final read is still compared, so a failure reports the last value seen.
     */
    private fun <T> assertSettles(expected: T, read: () -> T) = assertEquals(expected, runBlocking { withTimeoutOrNull(3000) { while (read() != expected) delay(10) }; read() })

    @Test
    fun titleAndTextAreSentAsTheAddRequest() {
        section.title.setText("Karta")
        section.message.setText("Proszę o nową kartę")
        send()
        // The add endpoint, as opposed to the send endpoint used before login.
        assertEquals("https://api.local/v004/Messages/add", sent.single().url)
        // The type is QUESTION even though this test never picks a topic.
        assertEquals("""{"type":"QUESTION","title":"Karta","body":"Proszę o nową kartę"}""", sent.single().body)
    }

    @Test
    fun titleCountsItsCharactersAndIsCutAtItsLimit() {
        section.title.setText("Karta")
        // The counter reads length/limit: "Karta" has 5 characters, giving 5/160.
        assertSettles("5/160") { section.title.description.readCurrent()?.text }
        // 170 characters, 10 over the limit.
        section.title.setText("a".repeat(170))
        // The input holds 160 of the 170 characters.
        assertSettles(160) { section.title.shown().length }
        // Once cut, the counter sits at its maximum, 160/160.
        assertSettles("160/160") { section.title.description.readCurrent()?.text }
    }

    @Test
    fun anEmptyTextBlocksSending() {
        section.title.setText("Karta")
        // The assertion checks the cause of the captured failure, not the thrown exception itself.
        assertTrue(runCatching { send() }.exceptionOrNull()?.cause is PresentationException)
        assertTrue(sent.isEmpty())
        // The message field's error is polled because it may be set after send() has already
        // failed.
        assertSettles("Wprowadź poprawną wartość") { section.message.error.readCurrent()?.text }
    }

    companion object {
        /**
         * Unconfined runs main-dispatched work on the calling thread, so the blocking calls above
         * see its effects directly.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
