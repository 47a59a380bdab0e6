/*
 * Activation event carrying a mobile login and an optional onboarding step.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.feature.onboarding.OnboardingFeature

class MobileLoginResult(val mobileLogin: String, val onboardingStep: OnboardingFeature?) :
    ActivationEvent
