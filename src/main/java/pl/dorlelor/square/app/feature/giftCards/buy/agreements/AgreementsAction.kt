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
}
