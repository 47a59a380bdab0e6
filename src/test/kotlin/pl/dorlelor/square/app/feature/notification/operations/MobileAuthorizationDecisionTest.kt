/*
 * Checks how accept and reject decisions on a pending mobile authorization reach the network and
 * which result screen follows. The fake network logs each request as its method plus its path
 * without the API base. It answers with the status held in status: 204 with an empty body by
 * default, or 500 with an error list. decide builds the operations presenter and asks for the
 * screen of one row action, which must be a ShowSingle. It runs that screen's task and unwraps the
 * SummaryResult's model. Each test sets the status first, calls decide once, and then checks the
 * logged requests and the result type.
 */
package pl.dorlelor.square.app.feature.notification.operations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.notifications.domain.NotificationAttribute
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta
import pl.dorlelor.square.app.feature.notifications.operations.NotificationOperation
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Response

/** Mobile authorization of an operation from the notifications' operations tab (NotificationPresenter as AppComponent.createNotificationOperations builds it): accept confirms the operation's uuid, reject cancels it, and a refused confirmation ends on the failure screen. */
@RunWith(RobolectricTestRunner::class)
class MobileAuthorizationDecisionTest {
    /**
     * The tests remove the query with substringBefore('?'), so only the method and the path are
     * compared.
     */
    private val sent = mutableListOf<String>()
    /**
     * The status is read when each request is answered, so a test must change it before calling
     * decide.
     */
    private var status = 204
    /**
     * The expected paths end in u7 for both confirm and cancel, so codeConfirmation is the uuid
     * that is sent.
     */
    private val pending = NotificationMeta.MobileAuthorization(status = NotificationMeta.Status.PENDING, codeConfirmation = "u7")
    /**
     * The history entry carries a title attribute and permits ACCEPT and REJECT. The accept test
     * wraps it in a DetailsAction.
     */
    private val entry = NotificationHistoryResponse.Details("n1", listOf(NotificationAttribute(NotificationAttribute.Type.TITLE, caption = "Płatność kartą")),
        pending, PermittedOperations(listOf(ActionType.ACCEPT, ActionType.REJECT)))

    /**
     * Each decide call builds a new hub, so one test's requests reach only that test's sent list.
     */
    private fun hub(): AppComponent = sessionHub({ request ->
        sent += "${request.method} ${request.url.removePrefix(AppState.configuration.communication.apiUrl)}"
        // Only the 500 answer has a body: one error with code X. Other statuses get an empty body.
        Response(status, emptyMap(), if (status == 500) """{"errors":[{"code":"X","message":"Błąd"}]}""" else "")
    })

    /** The operations tab of a user authorizing on this phone; [action] is the row's button; returns the result screen. */
    private fun decide(action: NotificationAction): ProcessResultModel {
        // The presenter is created with a null first argument, the MOBILE method and no permitted
        // operations.
        val operations = hub().createNotificationOperations(null, AuthorizationMethod.MOBILE, PermittedOperations.empty)
        // The cast throws if createScreen returns any other NotificationOperation.
        val task = (operations.createScreen(action) as NotificationOperation.ShowSingle).single
        // Success and refusal both end in a SummaryResult. Only the result type inside its model
        // differs.
        val result = runBlocking { withTimeout(5000) { task.runSuspending() } } as PresentationResult.SummaryResult
        return result.presentation.resultModel
    }

    @Test
    fun acceptingConfirmsTheOperationsUuid() {
        // DetailsAction carries the full entry. Its decision is expected to be a confirmation.
        val screen = decide(NotificationAction.DetailsAction(entry))

        // Exactly one request is expected: a PUT to the confirm path with uuid u7.
        assertEquals(listOf("PUT v004/Confirmations/confirm/uuid/u7"), sent.map { it.substringBefore('?') })
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, screen.result)
    }

    @Test
    fun rejectingCancelsTheOperationsUuid() {
        // AuthorizationAction carries only the pending meta. Its decision is expected to be a
        // cancellation.
        val screen = decide(NotificationAction.AuthorizationAction(pending))

        // Exactly one DELETE to the cancel path with the same uuid.
        assertEquals(listOf("DELETE v004/Confirmations/cancel/uuid/u7"), sent.map { it.substringBefore('?') })
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultSuccess, screen.result)
    }

    @Test
    fun aConfirmationTheBankRefusesEndsOnTheFailureScreen() {
        // Set before decide, so the single confirm request gets a 500 with the error body.
        status = 500
        val screen = decide(NotificationAction.DetailsAction(entry))

        // The refused confirmation still produces a summary, but with the error type.
        assertEquals(ProcessResultModel.ProcessResultType.ProcessResultError, screen.result)
    }

    /**
     * Main is replaced by Unconfined for the whole class and restored afterwards.
     */
    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
