package pl.dorlelor.square.ui.nav

interface NavHost {
    fun renderWithOptions(options: NavOptions?, content: Renderer): RenderContext
    /**
     * Same as renderWithOptions with no options.
     */
    fun render(content: Renderer): RenderContext = renderWithOptions(null, content)

    val renderer: Navigator
    val rootContext: RenderContext?
    val defaultContext: RenderContext

    fun renderNamed(name: String): RenderContext?
}
