/*
 * Lists every kind of tab the transfers screen can hold as a closed set of subclasses, so a when
 * over TransfersTab can cover them all without an else branch. NoneTab carries nothing, and every
 * other tab except CommonPresentationTab wraps one presentation object as a public property.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.PresentationLifecycleOwner
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.photo.PhotoTransferView

sealed class TransfersTab : CommonMarker {

  object NoneTab : TransfersTab()

  /**
   * The lifecycle owner is private, so nothing outside this class reaches it; leaving out the
   * argument builds a fresh owner for each tab.
   */
  class CommonPresentationTab(private val presentation: PresentationLifecycleOwner = PresentationLifecycleOwner()) :
    TransfersTab()

  class MainTab(val presentation: TransferMainView) : TransfersTab()

  class StandingOrdersTab(val presentation: StandingOrderListView) : TransfersTab()

  class PhotoTab(val presentation: PhotoTransferView) : TransfersTab()

  class BlikActivationTab(val presentation: BlikEncourageDashboardPresenter) : TransfersTab()

  class ProcessAgreementTab(val presentation: ProcessAgreementScreen) : TransfersTab()

  class TransferRequestOptionsTab(val presentation: TransferRequestOptionsScreen) : TransfersTab()
}
