/*
 * Lets an instant onboarding placeholder through only when the tracked loading status reports
 * everything loaded, and yields null otherwise.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

internal class DashboardInstantOnboardingFilter {

    suspend fun filter(state: DashboardPresenter2.InstantOnboardingLoadingStatusTracking, onboarding: IdentifiablePlaceholder): IdentifiablePlaceholder? {
        return if (state.isAllLoaded()) onboarding else null
    }

}
