/*
 * One-off screen actions for the phone assignment flow: close, go back, or open the given
 * document.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

sealed class PhoneAssignmentEffect : ActionItem {
    object Close : PhoneAssignmentEffect()
    object Back : PhoneAssignmentEffect()
    class OpenDocument(val document: DocumentFileData) : PhoneAssignmentEffect()
}
