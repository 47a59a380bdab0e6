/*
 * Recipient details for a prepaid transfer, each optional and defaulting to null; the title stays
 * private to the class.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.recipients.Recipient

class PrepaidRecipientInfo(
    val accountNumber: AccountNumber? = null,
    val recipient: Recipient? = null,
    private val title: String? = null,
) : PrepaidTransferPresenter
