/*
 * Pairs the screen the splash flow should open next with the branding SegmentMode to apply.
 * Destination is sealed, so an exhaustive when over it must cover all six cases, each wrapping the
 * presentation or view-state object that its screen needs.
 */
package pl.dorlelor.square.app.feature.splash

import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.feature.activation.permission.PermissionView
import pl.dorlelor.square.app.feature.application.update.mandatory.presentation.MandatoryUpdateScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.migration.MigrationScreen2
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationViewState2

class SplashDestinationState(
    val destination: Destination,
    val branding: SegmentMode
) {
    /**
     * ActivationDestination and StartScreenDestination carry route holders that hold their own
     * nested destination; the other cases carry a single presentation.
     */
    sealed class Destination {
        class ActivationDestination(val holder: ActivationViewState2) : Destination()
        class AuthorizationDestination(val presentation: ProcessResultPresenter) : Destination()
        class PermissionDestination(val presentation: PermissionView) : Destination()
        class MandatoryUpdateDestination(val presentation: MandatoryUpdateScreen) : Destination()
        class MigrationDestination(val presentation: MigrationScreen2) : Destination()
        class StartScreenDestination(val holder: StartRoute) : Destination()
    }
}
