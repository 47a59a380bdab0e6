/*
 * Builds ChannelStatusPresenter with a settings repository whose fetchChannelStatus records the
 * channel type and returns whatever answer gives, and with RecordingResults collecting completed
 * values. The proceed button is the first item of the router's buttons section. Its action is fed
 * back into createPresenter, which gives a dialog model, an Authorization result whose task still
 * has to be run, or Closed. The tests show that the request is made only when that task runs, not
 * when createPresenter returns it.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.channel.status.interaction.ChannelStatusInteraction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/** Channel status screen: the proceed button, the turn-off dialog and the authorized status change. */
class ChannelStatusPresenterTest {

    private val fetched = mutableListOf<ChannelType>()
    /**
     * A lambda rather than a value, so a test can switch it to throwing; by default it completes
     * with "changed".
     */
    private var answer: () -> ConfirmationResult = { ConfirmationResult.CompletedResult(data = "changed") }

    private val results = RecordingResults()

    private val repository = object : SettingsRepository by stub() {
        override suspend fun fetchChannelStatus(type: ChannelType): ConfirmationResult {
            fetched += type
            return answer()
        }
    }

    /**
     * The result mapper comes from the shared RecordingResults, so completed values end up in
     * results.completed.
     */
    private fun presenter(type: ChannelType, status: ChannelStatus) =
        ChannelStatusPresenter(type, status, repository) { results.mapper() }

    private fun ChannelStatusPresenter.proceedButton() = (getRouter().buttonsSection.items.current as List<*>)[0] as Button

    /**
     * The cast throws if the result is a Model or Closed rather than an Authorization.
     */
    private fun ChannelStatusResult.run() = runBlocking { (this@run as ChannelStatusResult.Authorization).authorizationResult.runSuspending() }

    @Test
    fun turningAnActiveChannelOffAsksFirstAndTheDialogsProceedChangesTheStatus() {
        val presenter = presenter(ChannelType.BI, ChannelStatus.ACTIVE)
        val unsubscribe = presenter.proceedButton()
        assertEquals(Translations.SettingsTranslations.channelStatus.unsubscribeButton, unsubscribe.text)

        // For an ACTIVE channel the button's action gives a confirmation dialog, not an
        // authorization.
        val dialog = (presenter.createPresenter(unsubscribe.action) as ChannelStatusResult.Model).model
        assertEquals(Translations.SettingsTranslations.channelStatus.active().current().help(), dialog.text)
        assertEquals(Translations.SettingsTranslations.channelStatus.cancelDialog.confirmation, dialog.positiveButton.text)
        // Opening the dialog makes no request.
        assertTrue(fetched.isEmpty())

        val change = presenter.createPresenter(dialog.positiveButton.action)
        assertTrue(fetched.isEmpty()) // the task has not run yet
        assertTrue(change.run() is PresentationResult.SummaryResult)
        // Running the task made exactly one request, for BI.
        assertEquals(listOf(ChannelType.BI), fetched)
        assertEquals(listOf<Any?>("changed"), results.completed)

        assertSame(ChannelStatusResult.Closed, presenter.createPresenter(ChannelStatusInteraction.DismissInteraction.INSTANCE))
    }

    @Test
    fun resumingAChannelAuthorizesAtOnceAndAFailedRequestIsACompletedResult() {
        // Both non-active statuses show the resume button and go straight to authorization.
        for (status in listOf(ChannelStatus.INACTIVE, ChannelStatus.BLOCKED)) {
            val presenter = presenter(ChannelType.BT, status)
            val resume = presenter.proceedButton()
            assertEquals(Translations.SettingsTranslations.channelStatus.resumeButton, resume.text)
            // no dialog: pending channels have no help text for one
            assertTrue(presenter.createPresenter(resume.action).run() is PresentationResult.SummaryResult)
        }
        // Two requests, one for each status in the loop.
        assertEquals(listOf(ChannelType.BT, ChannelType.BT), fetched)

        val error = ApiException(400, listOf(ErrorResponse(1)))
        // From here on every fetch throws the same ApiException.
        answer = { throw error }
        presenter(ChannelType.BM, ChannelStatus.INACTIVE).let { it.createPresenter(it.proceedButton().action).run() }
        // The thrown exception itself is recorded as the completed value rather than propagated,
        // which is why run on the line above returns normally.
        assertSame(error, results.completed.last())
    }
}
