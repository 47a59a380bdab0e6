/*
 * Defines the actions a transfer request details screen can emit as ActionItem values: one for a
 * transaction id, one for recipient ids, and one that pairs recipient ids with phone numbers.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.PhoneNumber

sealed class TransferRequestAction : ActionItem {

    class TransactionAction(val transactionId: String) : TransferRequestAction()

    class RecipientsAction(
        val recipientIds: List<String>,
    ) : TransferRequestAction()

    /**
     * The two lists are stored separately; nothing here ties their lengths or order together.
     */
    class RecipientsAndPhones(
        val recipientIds: List<String>,
        val phoneNumbers: List<PhoneNumber>,
    ) : TransferRequestAction()

    companion object {
        /** The receivers' actions under the argument names DetailsFactory passes: the ids as recipients, the phones as phones. */
        fun RecipientsAction(recipients: List<String>) = RecipientsAction(recipientIds = recipients)

        fun RecipientsAndPhones(recipients: List<String>, phones: List<PhoneNumber>) =
            RecipientsAndPhones(recipientIds = recipients, phoneNumbers = phones)
    }
}
