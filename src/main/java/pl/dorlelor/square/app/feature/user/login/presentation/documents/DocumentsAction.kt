/*
 * Defines the closed set of documents-screen actions: running a GuardedTask or showing its result,
 * showing a dialog, showing a PDF, and a data-less Dismissed singleton.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.documents

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class DocumentsAction : CommonMarker {
    class PerformAction(val action: GuardedTask) : DocumentsAction()
    class ShowDialog(val dialogModel: DialogPresentation) : DocumentsAction()
    object Dismissed : DocumentsAction()
    class ShowPdf(val presentation: PdfView) : DocumentsAction()
    class ShowResult(val result: GuardedTask) : DocumentsAction()
}
