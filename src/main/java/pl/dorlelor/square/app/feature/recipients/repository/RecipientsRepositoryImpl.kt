/*
 * Implements the recipient repository by handing each operation to the recipients API of the
 * session client, and keeps no caching or state of its own. Return types are inferred from the
 * client calls, so they change whenever the client API's return types change.
 */
package pl.dorlelor.square.app.feature.recipients.repository

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.feature.recipients.PermittedOperationParams
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.network.client.ApiClient2

/**
 * Every call passes its arguments unchanged to the session client's recipients API.
 */
class RecipientsRepositoryImpl(
    private val sessionClient: ApiClient2
) : RecipientRepository {
    /**
     * A null action type sends null parameters. Any other value is wrapped, so a given ActionType
     * becomes PermittedOperationParams of that type.
     */
    override suspend fun getDefinedRecipients(
        actionType: ActionType?
    ) = sessionClient.recipients.getRecipientDetails(
        actionType?.let { PermittedOperationParams(it) }
    )

    override suspend fun saveRecipient(channelName: String, recipient: Recipient) =
        sessionClient.recipients.deleteRecipient(channelName, recipient)

    override suspend fun createRecipient(request: Recipient.Request) = sessionClient.recipients.addRecipient(
        request
    )

    /**
     * The recipient id and the request go to the client as two separate arguments.
     */
    override suspend fun updateRecipient(
        recipientId: String,
        request: Recipient.Request
    ) = sessionClient.recipients.editRecipient(recipientId, request)
}
