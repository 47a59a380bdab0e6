/*
 * The two dashboard outcomes: Presented, which holds the activation screen to show, or the single
 * Dismissed object.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen

sealed class DashboardState : CommonMarker {

    class Presented(val presentation: ActivationScreen) : DashboardState()
    object Dismissed : DashboardState()
}
