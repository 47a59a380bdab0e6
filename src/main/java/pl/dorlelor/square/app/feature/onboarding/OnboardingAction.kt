/*
 * Marker actions for onboarding: advancing to the next slide and closing.
 */
package pl.dorlelor.square.app.feature.onboarding

import pl.dorlelor.square.app.action.ActionItem

sealed class OnboardingAction : ActionItem {

    object NextAction : OnboardingAction()
    object CloseAction : OnboardingAction()
}
