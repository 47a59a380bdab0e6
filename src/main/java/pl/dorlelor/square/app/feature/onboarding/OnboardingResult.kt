/*
 * Outcome of an onboarding action: either dismissed, or nothing happened.
 */
package pl.dorlelor.square.app.feature.onboarding

import pl.dorlelor.square.app.common.CommonMarker

sealed class OnboardingResult : CommonMarker {
    object Dismissed : OnboardingResult()
    object Ignored : OnboardingResult()
}
