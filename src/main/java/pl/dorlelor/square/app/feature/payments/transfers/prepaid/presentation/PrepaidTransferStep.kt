/*
 * Sealed set of navigation steps the prepaid transfer flow can emit: open a single recipient
 * picker, preview a PDF, run a guarded proceed task, or dismiss.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

sealed class PrepaidTransferStep : CommonMarker {
    class SinglePickerSelection(val presentation: SingleRecipientPickerView) : PrepaidTransferStep()
    class PdfPreview(val presentation: PdfView) : PrepaidTransferStep()
    /**
     * Carries the task to run instead of running it, so the receiver decides when it executes.
     */
    class Proceed(val proceed: GuardedTask) : PrepaidTransferStep()
    object Dismiss : PrepaidTransferStep()
}
