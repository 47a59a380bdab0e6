package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

/**
 * Shows the renderer that content builds in a drawer over this screen: a translucent entry with its
 * own DrawerFeature and the echo.
 */
fun RenderContext.pushDrawer(content: RenderContext.() -> Renderer): RenderContext =
    renderWithOptions(
        NavOptions {
            setTranslucent()
            addRequiredFeatures(EchoFeature, DrawerFeature())
        },
        content(),
    )

/**
 * Collapses the drawer and returns the context of the screen below it.
 */
fun RenderContext.closeDrawer(): RenderContext =
    with(getFeature(DrawerFeature::class) as DrawerFeature) { resolveAfterClose() }

fun RenderContext.popDrawer(): RenderContext = closeDrawer()

fun RenderContext.hideDrawer(): RenderContext = closeDrawer()
