/*
 * Tests the summary step of RecipientDetailsPresenter2, using a repository stub that records each
 * updateRecipient call and a recording results mapper. proceed builds the presenter for an edited
 * domestic recipient and asks createSummary for the Proceed action. It expects a
 * ShowAuthorizationResult and runs its authorization result to the end through
 * PassThroughOperation. One case checks the id and request sent and a single completion. The other
 * checks that a null id fails with an IllegalArgumentException cause and that nothing is recorded.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.mapper.RecipientRequestMapper
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase

/** Editing a defined recipient, the summary step (as RecipientDetailsPresenter builds it): proceeding updates the recipient under its id with the edited request; one without an id is not sent. */
class RecipientDetailsPresenter2Test {
    /**
     * Each pair holds the id and the request passed to updateRecipient, in call order.
     */
    private val updated = mutableListOf<Pair<String, Recipient.Request>>()
    /**
     * Delegating to stub() leaves the other repository methods unimplemented here. Only
     * updateRecipient answers, with a completed result carrying null.
     */
    private val repository = object : RecipientRepository by stub() {
        override suspend fun updateRecipient(id: String, request: Recipient.Request) =
            ConfirmationResult.CompletedResult(null).also { updated += id to request }
    }
    private val results = RecordingResults()
    private fun edited(id: String?) = TransferRecipient.Domestic(id = id, recipientName = "Jan Kowalski", recipientDisplayName = "Janek",
        recipientAddress = null, recipientAccountNumber = AccountNumber("PL", "61109010140000071219812874"), recipientPhoneNumber = null,
        title = null, amount = null, info = null)
    /**
     * The cast throws if Proceed yields any other summary action. runSuspending runs inside
     * runBlocking, so any update has been recorded by the time proceed returns.
     */
    private fun proceed(recipient: TransferRecipient) = RecipientDetailsPresenter2(recipient, { results.mapper() }, PassThroughOperation(), repository)
        .let { runBlocking { (it.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult).authorizationResult.runSuspending() } }

    @Test
    fun proceedingUpdatesTheRecipientUnderItsId() {
        val recipient = edited("r1")
        proceed(recipient)
        // The expected request comes from the same RecipientRequestMapper.toRequest, so this
        // checks that the mapped request reaches the repository under "r1", not the mapping
        // itself.
        assertEquals(listOf("r1" to RecipientRequestMapper.toRequest(recipient)), updated)
        assertEquals(1, results.completed.size)
    }

    @Test
    fun aRecipientWithoutAnIdIsNotSent() {
        // the error screen offers a retry of the failed step
        assertTrue(runCatching { proceed(edited(null)) }.exceptionOrNull()?.cause is IllegalArgumentException)
        assertEquals(emptyList<Pair<String, Recipient.Request>>(), updated)
    }
}
