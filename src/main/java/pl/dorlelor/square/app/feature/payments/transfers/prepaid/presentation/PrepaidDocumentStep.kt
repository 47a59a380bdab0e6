/*
 * Sealed set of outcomes for the prepaid document action: show a given document's file data,
 * retry, or close.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

sealed class PrepaidDocumentStep : ActionItem {
    class Document(val document: DocumentFileData) : PrepaidDocumentStep()
    object Retry : PrepaidDocumentStep()
    object Close : PrepaidDocumentStep()
}
