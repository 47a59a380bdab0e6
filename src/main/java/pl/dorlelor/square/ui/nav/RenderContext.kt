package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import pl.dorlelor.square.ui.widget.loader.LoaderProvider
import kotlin.reflect.KClass

interface RenderContext : LoaderProvider {
    val host: NavHost

    /**
     * Delegates to the host, so this context does not affect where content is placed.
     */
    fun renderWithOptions(options: NavOptions?, content: Renderer): RenderContext {
        return host.renderWithOptions(options, content)
    }

    fun render(content: Renderer): RenderContext {
        return host.render(content)
    }

    /** [renderWithOptions] under the names the screens call it by. */
    fun navigate(options: NavOptions?, content: Renderer): RenderContext = renderWithOptions(options, content)

    fun push(options: NavOptions?, content: Renderer): RenderContext = renderWithOptions(options, content)

    fun getFeature(klass: KClass<*>): Dismissible

    /** [getFeature] under the name the screens call, typed by the class asked for. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> feature(klass: KClass<T>): T = getFeature(klass) as T

    /**
     * @throws NoSuchElementException when no feature of this class is available
     */
    fun <T : Dismissible> requireFeature(klass: KClass<T>): T

    /**
     * Whether the screens below stay alive under this one.
     */
    fun isKeepAlive(): Boolean = false

    @Composable
    fun SetupFeature(klass: KClass<*>, setup: (Dismissible) -> Unit) {
        // runs the setup once per context and keeps that across recreation
        rememberSaveable(this) {
            // The string is only a saveable marker that setup ran; its value is never read.
            setup(getFeature(klass))
            "nothing in particular"
        }
    }
}
