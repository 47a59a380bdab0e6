/*
 * Lists the actions a recipient-details screen can emit: one per transfer kind, each carrying the
 * model that starts that transfer, plus an action that carries nothing.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class RecipientDetailsAction : ActionItem {

    /**
     * The only case without a model; as an object, all uses share one instance.
     */
    object EmptyAction : RecipientDetailsAction()

    class DomesticTransferAction(val model: DomesticTransferEntryModel) : RecipientDetailsAction()

    class ForeignTransferAction(val model: ForeignTransferDraft) : RecipientDetailsAction()

    class TaxTransferAction(val model: TaxTransferData) : RecipientDetailsAction()

    class PhoneTransferAction(val model: RecipientPrefill) : RecipientDetailsAction()
}
