/*
 * Provides a parameterless function that always returns DashboardAction.Reset.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

internal object DashboardEmptyAction : () -> DashboardAction.Reset {

    override fun invoke(): DashboardAction.Reset {
        return DashboardAction.Reset
    }

}
