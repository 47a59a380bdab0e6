/*
 * Declares a closed set of two multicurrency actions: a stateless Dismiss singleton, and
 * ShowAuthorizationResult, which carries a GuardedTask.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

sealed class MulticurrencyAction : CommonMarker {
    object Dismiss : MulticurrencyAction()
    data class ShowAuthorizationResult(val authorizationResult: GuardedTask) : MulticurrencyAction()
}
