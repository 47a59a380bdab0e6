package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

/**
 * Cancel and Close are singletons compared by identity. Proceed and Document are data classes that
 * carry a payload.
 */
sealed class AgreementsAction : CommonMarker {
    object Cancel : AgreementsAction()
    object Close : AgreementsAction()
    data class Proceed(val presentation: GuardedTask) : AgreementsAction()
    data class Document(val presentation: PdfView) : AgreementsAction()

    /** The names the agreements view model builds its actions by. */
    companion object {
        /** Opening a document's reader. */
        fun DocumentAction(presentation: PdfView): AgreementsAction = Document(presentation)

        /** An interaction the screen does not handle: Close, on which the screen does nothing. */
        val Ignored: AgreementsAction get() = Close
    }
}
