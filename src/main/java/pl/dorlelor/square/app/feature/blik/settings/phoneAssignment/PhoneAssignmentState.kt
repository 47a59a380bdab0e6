/*
 * Names the phone-assignment screen's states: idle, dismissed, showing a PDF presentation, or
 * holding a finished task's result.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneAssignment

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView

sealed class PhoneAssignmentState : CommonMarker {
    object Idle : PhoneAssignmentState()
    object Dismissed : PhoneAssignmentState()
    class ShowPresentation(val presentation: PdfView) : PhoneAssignmentState()
    class ResultReceived(val result: GuardedTask) : PhoneAssignmentState()
}
