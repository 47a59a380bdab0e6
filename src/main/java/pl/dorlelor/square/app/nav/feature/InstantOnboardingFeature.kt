/*
 * Keeps one renderer reference and lets a render context publish an onboarding flow, with an
 * optional scroll state, into that renderer's state flow for that context.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.ScrollState
import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext

object InstantOnboardingFeature : Dismissible {

    private var renderer: InstantOnboardingFeatureRenderer? = null

    fun setRenderer(renderer: InstantOnboardingFeatureRenderer) {
        this.renderer = renderer
    }

    fun RenderContext.showOnboarding(
        onboarding: OnboardingFlow?,
        scrollState: ScrollState? = null
    ) {
        // A null flow is ignored, so the state already in the flow stays in place.
        onboarding?.let {
            val state = InstantOnboardingState(
                model = it,
                scrollState = scrollState,
            )
            // Nothing is written until setRenderer has run.
            renderer?.getStateFlow(this@showOnboarding)?.value = state
        }
    }
}
