/*
 * Lists the actions the deposit create screen can raise: five singletons with no payload and two
 * data classes that carry the PdfView or ExternalScreen to open. Because the class is sealed, a
 * when over it can cover every case without an else branch.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class DepositCreateAction : CommonMarker {
    object Dismiss : DepositCreateAction()
    object Submit : DepositCreateAction()
    object Confirm : DepositCreateAction()
    object Retry : DepositCreateAction()
    data class OpenPdfReader(val pdfReaderPresentation: PdfView) : DepositCreateAction()
    data class OpenExternalPresentation(val presentation: ExternalScreen) : DepositCreateAction()
    object Done : DepositCreateAction()
}
