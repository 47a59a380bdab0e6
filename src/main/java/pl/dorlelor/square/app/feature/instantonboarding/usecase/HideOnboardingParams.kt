/*
 * Holds the behaviour to send when an onboarding item of the given type is hidden.
 */
package pl.dorlelor.square.app.feature.instantonboarding.usecase

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour

data class HideOnboardingParams(
    val behaviour: UserBehaviour,
    val type: InstantOnboardingItem.ItemType,
)
