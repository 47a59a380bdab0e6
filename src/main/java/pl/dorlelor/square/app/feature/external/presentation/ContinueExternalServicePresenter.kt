/*
 * Presenter that continues an external service: its task takes the delegate resource from the
 * contract, shows that resource's title, then wraps the resource for display, while the base class
 * keeps the close dialog and button handling.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler
import pl.dorlelor.square.lib.PermissionRequester

class ContinueExternalServicePresenter(
    private val actionContinueExternalServicePresentation: ExternalContract,
    private val redirectHandler: ExternalRedirectHandler,
    permissionController: PermissionRequester,
    eventRepository: EventBus,
    processType: ExternalServicePresentationModel.ProcessType,
) : ExternalServicePresenter(
        redirectHandler,
        eventRepository,
        processType,
        permissionController,
    ) {
    override fun getItems()
        =
            GuardedTask {
                // the presentation is expected to be an ExternalResourcePresentation
                actionContinueExternalServicePresentation as ExternalResourcePresentation?
                redirectHandler.showTitle(actionContinueExternalServicePresentation.delegate.title)
                // The title is shown through the redirect handler before the Continue presentation
                // is built, and both come from the same delegate resource.
                ExternalServicePresentation.Continue(actionContinueExternalServicePresentation.delegate)
            }
}
