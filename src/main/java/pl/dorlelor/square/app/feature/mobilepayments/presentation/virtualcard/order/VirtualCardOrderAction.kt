package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter

/**
 * Outcomes of the virtual card order screen; only OpenAddCardToWalletAgreements carries data, the
 * agreements presentation to show.
 */
sealed class VirtualCardOrderAction : CommonMarker {
    object Confirm : VirtualCardOrderAction()
    data class OpenAddCardToWalletAgreements(val presentation: AgreementPresenter) :
        VirtualCardOrderAction()

    object Closed : VirtualCardOrderAction()
    object Ignored : VirtualCardOrderAction()

    /** Holds the outcomes under the names the order progress presenter gives them (OrderProgressPresenter.kt). */
    companion object
}
