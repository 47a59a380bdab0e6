/*
 * The three outcomes of handling a tapped entry: a PDF reader, a file widget for a path, or
 * nothing shown.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.widget.FilePath

sealed class DetailsState : CommonMarker {

    class PdfPresentationState(val presentation: PdfView) : DetailsState()

    object EmptyState : DetailsState()

    class WidgetState(val model: FilePath) : DetailsState()
}
