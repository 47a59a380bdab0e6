/*
 * Maps only the SERVICES step to the top bar id, and every other step to an empty list.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object ServicesOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.SERVICES -> listOf("top_bar")
        else -> emptyList()
    }
}
