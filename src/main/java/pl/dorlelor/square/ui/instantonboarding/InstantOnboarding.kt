package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.runtime.Composable

/** [InstantOnboardingComponent] under the name the finance product sections call it by, keyed by the item's onboarding tag. */
@Composable
fun InstantOnboarding(key: String?, content: @Composable () -> Unit) = InstantOnboardingComponent(key, content = content)
