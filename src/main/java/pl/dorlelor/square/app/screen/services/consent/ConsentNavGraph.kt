/*
 * Registers the consent route under a fixed name. The route requires a ConsentProcessFeature built
 * from the given presentation and the host's renderer, and expels AlwaysVisibleNavFeature, with an
 * empty renderer of its own.
 */
package pl.dorlelor.square.app.screen.services.consent

import pl.dorlelor.square.app.feature.consent.presentation.ConsentScreen2
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

fun RenderContext.registerConsentRoute(
    presentation: ConsentScreen2,
) {
    // The route name here must match the one handleAction renders for ConsentAction.Empty.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.consent") {
            addRequiredFeatures(
                ConsentProcessFeature(
                    presentation,
                    this@registerConsentRoute.host.renderer
                )
            )
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        Renderer.empty()
    )
}
