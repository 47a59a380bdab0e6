/*
 * Provides the coordinator through a static composition local that errors when read without a
 * provider; the other declarations are aliases.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.runtime.staticCompositionLocalOf

val localCoordinator = staticCompositionLocalOf<InstantOnboardingCoordinator> {
    error("Instant onboarding coordinator cannot be found")
}

val LocalInstantOnboarding = localCoordinator

typealias InstantOnboardingState = InstantOnboardingCoordinator
