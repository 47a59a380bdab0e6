/*
 * Groups one waiting transfer with the product, tax form types, tax office items, reference,
 * recipients and sender name that a basket form uses.
 */
package pl.dorlelor.square.app.feature.payments.basket

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * documents can be null itself or can hold null items.
 */
class PaymentBasketForm(
    val payment: WaitingTransfersListResponse.TransferWaiting,
    val product: BaseProduct?,
    val formTypes: List<TaxFormTypesModel.Item>,
    val documents: List<TaxOfficeModel.Item?>?,
    val reference: String?,
    val definedRecipients: DefinedRecipientsDetails,
    val senderName: String
)
