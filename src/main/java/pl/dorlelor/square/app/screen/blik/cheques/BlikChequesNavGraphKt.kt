/*
 * Opens the cheques screen by adding the navigation bar and a tabbed cheques host, built from the
 * presentation, as required navigation features; the rendered content stays empty, and openCheques
 * simply delegates here.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.navigateToCheques(
    presentation: ChequesScreen,
) {
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(NavigationBarFeature())
            // A new host is built on every call, so tab state is not kept between openings.
            addRequiredFeatures(BlikChequesScreen(presentation))
        },
        content = Renderer.empty(),
    )
}

fun RenderContext.openCheques(presentation: ChequesScreen) = navigateToCheques(presentation)
