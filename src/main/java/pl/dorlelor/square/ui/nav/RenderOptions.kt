package pl.dorlelor.square.ui.nav

/**
 * The content a route is opened with when the route itself holds the screen, as the parking
 * screen's return to the user tab asks for it: [Renderer]'s shared default renderer.
 */
object RenderOptions {
    fun default(): Renderer = Renderer.getDefaultRenderer()
}
