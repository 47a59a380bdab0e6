package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.runtime.Composable

/** [InstantOnboardingComponent] keyed by the onboarding [anchor] a model carries: the content an onboarding step can point at. */
@Composable
fun OnboardingAnchor(anchor: String?, content: @Composable () -> Unit) = InstantOnboardingComponent(anchor, content = content)
