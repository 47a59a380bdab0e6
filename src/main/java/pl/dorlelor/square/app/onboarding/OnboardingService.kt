package pl.dorlelor.square.app.onboarding

/** The onboarding state behind the dashboard; [refresh] reloads it with the dashboard. */
interface OnboardingService {
    suspend fun refresh()
}
