/*
 * The four outcomes ExternalServicePresenter.createPresenter maps a dialog interaction to: close,
 * retry, redirect or error.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.CommonMarker

sealed class ExternalServiceAction : CommonMarker {
    object ClosePresentation : ExternalServiceAction()

    object RetryAction : ExternalServiceAction()

    object RedirectAction : ExternalServiceAction()

    object ErrorAction : ExternalServiceAction()
}
