/*
 * Defines the screen inputs for createAction: Refresh maps to Idle, OpenDocument opens its
 * document as a PDF, and Back starts authorization.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

sealed class Event : ActionItem {
    object Refresh : Event()
    data class OpenDocument(
        val document: DocumentFileData
    ) : Event()
    object Back : Event()
}
