/*
 * Names the screens a history details view can open after an action, each carrying the
 * presentation object that screen needs. Every variant except EmptyDestination wraps one ready
 * presentation, so the view only has to display it.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.pdf.presentation.PdfView
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView

sealed class DetailsDestination : CommonMarker {
    /**
     * The fallback destination for entities or BLIK screens the presenter does not route; it
     * carries nothing to show.
     */
    object EmptyDestination : DetailsDestination()
    class PdfDestination(val presentation: PdfView) : DetailsDestination()
    class AddRecipientDestination(val presentation: AddRecipientView) : DetailsDestination()
    class TransferMainDestination(val presentation: TransferMainView) : DetailsDestination()
    class EncourageDestination(val presentation: BlikEncourageDashboardPresenter) : DetailsDestination()
    class ProcessAgreementDestination(val presentation: ProcessAgreementScreen) : DetailsDestination()
}
