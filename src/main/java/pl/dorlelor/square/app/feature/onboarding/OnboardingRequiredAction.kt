package pl.dorlelor.square.app.feature.onboarding

/** The onboarding step a response asks for, as the dashboard and confirmations name it. */
typealias OnboardingRequiredAction = OnboardingFeature
