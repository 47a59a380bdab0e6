package pl.dorlelor.square.app.feature.instantonboarding

/**
 * Ties a list of ids to one popup screen, with horizontal bounding-box padding that defaults to
 * NORMAL.
 */
class OnboardingStep(
    val ids: List<String>,
    val popup: OnboardingScreen,
    val boundingBoxHorizontalPadding: InstantOnboardingLevel = InstantOnboardingLevel.NORMAL,
)
