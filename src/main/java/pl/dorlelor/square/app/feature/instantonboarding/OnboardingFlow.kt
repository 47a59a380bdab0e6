package pl.dorlelor.square.app.feature.instantonboarding

/**
 * Groups an ordered list of onboarding steps under a type string.
 */
class OnboardingFlow(
    val type: String,
    val steps: List<OnboardingStep>,
)
