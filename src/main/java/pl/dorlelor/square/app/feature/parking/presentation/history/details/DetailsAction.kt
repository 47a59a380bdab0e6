/*
 * Defines the two results the parking details presenter can return: close the screen, or open a
 * PDF view.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class DetailsAction : CommonMarker {
    object CloseAction : DetailsAction()
    data class OpenPdfFile(val presentation: PdfView) : DetailsAction()
}
