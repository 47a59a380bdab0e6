package pl.dorlelor.square.app.feature.loyaltyProgram

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

/**
 * Navigation actions of the loyalty program screens; only Document carries data, the file to open.
 */
sealed class LoyaltyProgramAction : ActionItem {
    object BackAction : LoyaltyProgramAction()

    object CloseAction : LoyaltyProgramAction()

    data class Document(val document: DocumentFileData) : LoyaltyProgramAction()

    object ExitAction : LoyaltyProgramAction()

    companion object {
        /** The document action under the name the regulations screen builds it by. */
        fun OpenDocumentAction(document: DocumentFileData) = Document(document)
    }
}
