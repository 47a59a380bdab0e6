/*
 * A zero-argument callback: each invoke builds a PDF presentation from the history view and
 * navigates to the PDF reader with it.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.ui.nav.RenderContext

internal class PdfExportAction(
    private val renderContext: RenderContext,
    private val presentation: TransactionHistoryView,
) : () -> Unit {
    private fun exportPdf() {
        // createPdfPresentation runs at invoke time, not when the action is created.
        renderContext.navigateToPdfReader(presentation.createPdfPresentation())
    }

    override fun invoke() {
        exportPdf()
    }
}
