/*
 * Results DashboardPresenter hands back for a dashboard action: the change-method presentation, a
 * GuardedTask to run, a dialog model to show, or NothingResult when there is nothing to do.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.ChangeAuthorizationMethodDependencies

sealed class DashboardResult : CommonMarker {

    class ChangeScreenResult(
        val presentation: ChangeAuthorizationMethodDependencies
    ) : DashboardResult()

    class AuthorizationResult(
        val authorizationResult: GuardedTask
    ) : DashboardResult()

    object NothingResult : DashboardResult()

    /**
     * As a data class, two ShowDialog values are equal when their models are equal.
     */
    data class ShowDialog(
        val model: DialogPresentation
    ) : DashboardResult()
}
