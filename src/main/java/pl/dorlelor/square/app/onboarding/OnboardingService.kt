package pl.dorlelor.square.app.onboarding

/** The onboarding state behind the dashboard; [refresh] reloads it with the dashboard. */
interface OnboardingService {
    suspend fun refresh()

    /** Whether this session has had its onboarding. */
    fun isCompleted(): Boolean
}
