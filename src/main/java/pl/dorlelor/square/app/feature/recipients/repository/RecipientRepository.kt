/*
 * Declares suspending calls to read the defined recipients, optionally narrowed by action type,
 * and to save, update or create a recipient; each of the three writes returns a
 * ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.recipients.repository

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * Suspending access to recipients. Every result arrives as Object through the Continuation.
 */
interface RecipientRepository {

    /**
     * The action type defaults to null, so callers may omit it.
     */
    suspend fun getDefinedRecipients(actionType: ActionType? = null): DefinedRecipientsDetails

    suspend fun saveRecipient(id: String, recipient: Recipient): ConfirmationResult

    suspend fun updateRecipient(id: String, request: Recipient.Request): ConfirmationResult

    suspend fun createRecipient(request: Recipient.Request): ConfirmationResult
}
