/*
 * Supplies the Dismissed dashboard state as a no-argument function, which the dashboard presenter
 * hands over for unhandled interactions.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation

internal object DashboardDismissedProvider : () -> DashboardState.Dismissed {

    override fun invoke(): DashboardState.Dismissed = DashboardState.Dismissed
}
