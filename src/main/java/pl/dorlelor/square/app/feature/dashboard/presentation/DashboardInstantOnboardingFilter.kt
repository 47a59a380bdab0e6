package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingFlow

class DashboardInstantOnboardingFilter {

    suspend fun filter(state: DashboardPresenter2.LoadingStatusTracking, onboarding: InstantOnboardingFlow): InstantOnboardingFlow? {
        // Returns null until every load has finished.
        return if (state.isAllLoaded()) onboarding else null
    }

}
