/*
 * The possible outcomes of handling an extend-screen item: do nothing, open a deposit recreation
 * screen, or open a PDF view.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.extend

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.deposit.presentation.recreate.DepositRecreateScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

internal sealed class DepositExtendAction : CommonMarker {
    /**
     * Returned for any item that matches neither info action.
     */
    object Idle : DepositExtendAction()
    class ShowPresentation(val presentation: DepositRecreateScreen) : DepositExtendAction()
    class ShowPdf(val presentation: PdfView) : DepositExtendAction()
}
