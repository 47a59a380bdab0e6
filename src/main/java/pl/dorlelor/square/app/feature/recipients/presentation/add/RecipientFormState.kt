/*
 * Carries what a recipient form starts from: an optional recipient and type, edit and delete
 * permissions that default to editable and not deletable, and a prefilled account number and
 * amount.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient

class RecipientFormState(
    val recipient: RecipientDetails? = null,
    val type: Recipient.Type? = null,
    val canEdit: Boolean = true,
    val canDelete: Boolean = false,
    val accountNumber: String? = null,
    val amount: Money? = null
)
