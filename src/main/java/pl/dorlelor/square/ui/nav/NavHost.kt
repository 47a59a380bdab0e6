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
