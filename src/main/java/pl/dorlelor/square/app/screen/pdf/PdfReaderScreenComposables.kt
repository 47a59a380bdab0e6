/*
 * Holds a RenderContext lambda that shows the PDF reader screen for a PdfView, so it can be passed
 * as screen content.
 */
package pl.dorlelor.square.app.screen.pdf

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.ui.nav.RenderContext

internal object PdfReaderScreenComposables {
    val pdfReaderContentLambda: @Composable RenderContext.(PdfView) -> Unit = { pdfView ->
        showPdfReaderScreen(
            pdfView = pdfView
        )
    }
}
