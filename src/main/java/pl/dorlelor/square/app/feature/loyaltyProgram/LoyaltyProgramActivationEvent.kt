/*
 * Defines the events of the loyalty program activation flow: confirmations that carry a guarded
 * task, a document shown as a PDF view, errors, retry and cancel.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.widget.FilePath

sealed class LoyaltyProgramActivationEvent : CommonMarker {
    data class ConfirmCards(val proceed: GuardedTask) : LoyaltyProgramActivationEvent()
    data class ConfirmRegulations(val presentation: GuardedTask) : LoyaltyProgramActivationEvent()
    data class Document(val presentation: PdfView) : LoyaltyProgramActivationEvent()

    /**
     * Each concrete error must supply the FilePath widget.
     */
    abstract class ErrorEvent protected constructor() : LoyaltyProgramActivationEvent() {
        abstract val widget: FilePath
    }

    object RetryEvent : LoyaltyProgramActivationEvent()

    object CancelEvent : LoyaltyProgramActivationEvent()
}
