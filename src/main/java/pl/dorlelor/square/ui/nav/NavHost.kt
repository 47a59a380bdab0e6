package pl.dorlelor.square.ui.nav

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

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

    /** The navigator's back step, under the name screens call on the host. */
    fun goBack(): Boolean = renderer.goBack()

    /** [goBack] under the other names the screens call the host's back step by. */
    fun pop(): Boolean = goBack()

    fun back(): Boolean = goBack()

    fun popBack(): Boolean = goBack()

    fun popBackStack(): Boolean = goBack()

    fun navigateBack(): Boolean = goBack()

    /** Back to the screen whose route name contains [name], as [renderNamed] routes there. */
    fun pop(name: String): RenderContext? = renderNamed(name)

    /** [renderNamed] under the names the screens call it by on the host. */
    fun findEntry(name: String): RenderContext? = renderNamed(name)

    fun navigateTo(name: String): RenderContext? = renderNamed(name)

    fun navigate(name: String): RenderContext? = renderNamed(name)

    /** [renderer] under the names the tab hosts create their stacks on it by. */
    val owner: Navigator
        get() = renderer

    val navigator: Navigator
        get() = renderer

    val parent: Navigator
        get() = renderer

    /** Two back steps: the bundle consent summary returns past the screen it was opened from. */
    fun navBack2Screens() {
        goBack()
        goBack()
    }

    /**
     * Closes the flow shown on this host: the current stack is dropped (as [defaultContext] does)
     * and the context below it, now the default one, is returned.
     */
    fun promoteToDefault(): RenderContext = defaultContext

    /** Closes the flow shown on this host, as [promoteToDefault] does, under the names screens call. */
    fun close() {
        promoteToDefault()
    }

    fun finish() = close()

    fun dismiss() = close()

    val lifecycle: NavHostLifecycle
        get() = NavHostLifecycle
}

/**
 * The host's lifetime as the screens' loads follow it: [cancellations] emits when the host drops
 * their pending loads. The host keeps none apart from the composition that started them, which
 * ends them itself, so it never emits.
 */
object NavHostLifecycle {
    val cancellations: Flow<Unit> = emptyFlow()
}
