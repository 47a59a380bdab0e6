/*
 * The actions a transaction's details can produce, each wrapping the model for the next form.
 * HistoryDetailsPresenter turns each one into a DetailsDestination, and EmptyEntity leads there to
 * the PDF of the loaded transaction.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState

sealed class DetailsEntity : ActionItem {
    object EmptyEntity : DetailsEntity()
    class RecipientEntity(val entryModel: RecipientFormState) : DetailsEntity()
    class TransferEntity(val entryModel: TransferMainPresenter) : DetailsEntity()
    class PhoneEntity(val entryModel: RecipientPrefill) : DetailsEntity()
}
