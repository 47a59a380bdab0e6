/*
 * Holds the state the overlay renders: the onboarding flow and the scroll state reset on
 * coordinator events. Every cached flow starts with both set to null.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.ScrollState
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow

data class InstantOnboardingState(
    val model: OnboardingFlow? = null,
    val scrollState: ScrollState? = null,
)
