package pl.dorlelor.square.app.feature.insurance.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceScheduleContract
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

/**
 * Lists the actions the insurance details screen can emit. The screen can close, or it can move to
 * a schedule, a PDF document or an external purchase screen, and each of those three actions
 * carries the presentation to show.
 */
sealed class InsuranceDetailsAction : CommonMarker {
    object Close : InsuranceDetailsAction()

    data class Schedule(val presentation: InsuranceScheduleContract) : InsuranceDetailsAction()
    data class OpenDocument(val presentation: PdfView) : InsuranceDetailsAction()
    data class BuyInsurance(val presentation: ExternalScreen) : InsuranceDetailsAction()
}
