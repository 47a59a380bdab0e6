/*
 * A function object that returns the DashboardResult.NothingResult singleton on every call.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation

internal object NothingResultProvider : () -> DashboardResult.NothingResult {
    override fun invoke() = DashboardResult.NothingResult
}
