/*
 * Lists the navigation targets the details view model can return, each carrying the presenter,
 * dialog model or text the destination needs.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class DetailsRoute : CommonMarker {
    class AgreementRoute(val presentation: AgreementPresenter) : DetailsRoute()
    class AgreementSheetRoute(val presentation: AgreementPresenter) : DetailsRoute()
    /**
     * Returned as the fallback when the view model receives an entity that is not a DetailsAction.
     */
    object CloseRoute : DetailsRoute()
    class PdfRoute(val presentation: PdfView) : DetailsRoute()
    class ExternalRoute(val presentation: ExternalScreen) : DetailsRoute()
    class ScreenModelRoute(val model: DialogPresentation) : DetailsRoute()
    class MessageRoute(val message: String) : DetailsRoute()
}
