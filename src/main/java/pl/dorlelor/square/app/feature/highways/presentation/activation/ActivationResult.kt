/*
 * Lists what the activation screen can get back for a click: a task to run, an external screen, a
 * PDF document, or a cancel that leaves the screen in place.
 */
package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class ActivationResult : CommonMarker {
    /**
     * The toString overrides print short names, with the wrapped value but without the class
     * prefix.
     */
    data class ProceedResult(val result: GuardedTask) : ActivationResult() {
        override fun toString() = "Proceed(result=$result)"
    }

    data class ExternalServiceResult(val presentation: ExternalScreen) : ActivationResult() {
        override fun toString() = "ExternalServicePresentation(presentation=$presentation)"
    }

    data class DocumentResult(val presentation: PdfView) : ActivationResult() {
        override fun toString() = "Document(presentation=$presentation)"
    }

    /**
     * Carries no data, so one shared instance serves every cancel, and NoAction returns it.
     */
    object CancelledResult : ActivationResult()

    companion object {
        /** The result for a click the presenter does not handle: the screen stays, as on a cancel. */
        val NoAction: ActivationResult get() = CancelledResult
    }
}
