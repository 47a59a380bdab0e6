/*
 * Turns a failure into a presenter. An ErrorState gets an AuthorizationPresenter with no
 * arguments. A ConnectivityState gets an AuthorizationPresentation built from its connected flag
 * and the action handler. Any other throwable raises IllegalStateException, so callers must pass
 * only these two kinds or catch that.
 */
package pl.dorlelor.square.app.di.processauthorization

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationPresenter
import pl.dorlelor.square.lib.network.ConnectivityState
import pl.dorlelor.square.lib.network.ErrorState

class ThrowablePresentationFactory(
    private val processResultActionHandler: ProcessResultActionHandler,
) : ErrorMapper {

    override fun mapError(throwable: Throwable): ProcessResultPresenter {
        return when (throwable) {
            is ErrorState -> AuthorizationPresenter()
            is ConnectivityState -> AuthorizationPresentation(throwable.connected, processResultActionHandler)
            else -> throw IllegalStateException("StaticProcessResultPresentationPresentationFactory does not handle this exception $throwable")
        }
    }
}
