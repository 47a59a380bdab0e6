package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

/**
 * State of one document slot. Only Document carries data. Empty and Loading are singletons.
 */
sealed class AgreementDocumentAction : ActionItem {
    object Empty : AgreementDocumentAction()
    object Loading : AgreementDocumentAction()
    data class Document(val document: DocumentFileData) : AgreementDocumentAction()

    /** A document button of the agreements list: opens [file] (the list builder and the view model name the document slot so). */
    data class DocumentFileAction(val file: DocumentFileData) : AgreementDocumentAction()
}
