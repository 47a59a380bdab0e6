package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.common.domain.DocumentFileData

/**
 * The prepaid form's actions under the names its state builder gives them, as the steps PrepaidTransferPresenter2
 * answers: a terms document opens it (Document), the confirm button checks the form and goes on (Retry), the name
 * field's contacts button opens the recipient picker (Close).
 */
object PrepaidFormAction {
    fun OpenDocument(document: DocumentFileData): PrepaidDocumentStep = PrepaidDocumentStep.Document(document)

    val Confirm: PrepaidDocumentStep get() = PrepaidDocumentStep.Retry

    val PickContact: PrepaidDocumentStep get() = PrepaidDocumentStep.Close
}
