package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.recordingClient
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Request

/** Contact message before login (as AppPresentationFactory.createNotLoggedInMessagePresentation builds it): the filled form with the consent ticked goes out as the send request, the surname from the form's second name field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateMessagePresenterTest {
    @After fun leave() { presenter.lifecycle.setStacked(false) }

    private val sent = mutableListOf<Request>()
    private val results = RecordingResults()
    private val presenter = CreateMessagePresenter(recordingClient(sent).messages) { results.mapper() }

    @Test
    fun filledFormIsSentWithTheSurname() = runBlocking {
        presenter.lifecycle.setStacked(true)
        val screen = presenter.submitState.runSuspending() as CreateMessageSection
        with(screen.createMessageSection) {
            title.setText("Zgubiona karta")
            name.setText("Jan")
            surname.setText("Kowalski")
            email.setText("jan@example.com")
            message.setText("Proszę o kontakt")
        }
        // the consent's toggles are collected on the IO dispatcher: tick it until it shows ticked
        val consent = screen.infoBoxSection.checkbox
        withTimeoutOrNull(5000) { while (withTimeoutOrNull(500) { consent.onClick(); consent.isChecked.getFlow().first { it } } == null) Unit }
        // the fields' texts settle on the IO dispatcher too: send until the request goes out
        val send = presenter.getMapper(CreateMessageAction.CreateMessageCloseAction) as AuthorizationState.Authorized
        withTimeoutOrNull(5000) { while (sent.isEmpty() && runCatching { send.authorizationResult.runSuspending() }.isFailure) delay(20) }

        assertEquals("https://api.local/v004/Messages/send", sent.single().url)
        assertEquals("""{"title":"Zgubiona karta","firstname":"Jan","lastname":"Kowalski","email":"jan@example.com","body":"Proszę o kontakt"}""", sent.single().body)
        assertEquals(1, results.completed.size)
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
