/*
 * The three actions the choose screen's builder attaches to its buttons, which the presenter turns
 * into the next screen state.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.common.domain.DocumentFileData

sealed class VirtualCardChoice : ActionItem {
    object Dismiss : VirtualCardChoice()
    object Submit : VirtualCardChoice()
    class ViewAgreement(val agreementFile: DocumentFileData) : VirtualCardChoice()
}
