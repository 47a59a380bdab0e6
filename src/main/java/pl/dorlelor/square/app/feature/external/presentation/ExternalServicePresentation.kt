/*
 * Closed set of outcomes a presenter's getItems can produce: open a virtual-card product chooser,
 * show a pending process result, or continue to an external resource.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen

sealed class ExternalServicePresentation {
    /**
     * VirtualCard
     */
    data class ChooseProductAssociateWithVirtualCard(val presentation: VirtualCardChooseScreen) : ExternalServicePresentation()

    data class Pending(val processResultPresentation: ProcessResultPresenter) : ExternalServicePresentation()

    data class Continue(val externalResource: ExternalResource) : ExternalServicePresentation()
}
