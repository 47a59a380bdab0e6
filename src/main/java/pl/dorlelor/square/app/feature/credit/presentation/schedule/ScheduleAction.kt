/*
 * Lists the outcomes the presenter returns for a schedule label: Idle, or OpenPdf with the PDF
 * reader to show.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class ScheduleAction : CommonMarker {

    object Idle : ScheduleAction()

    class OpenPdf(val pdfReaderPresentation: PdfView) : ScheduleAction()
}
