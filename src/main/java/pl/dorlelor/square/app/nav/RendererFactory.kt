/*
 * Turns a presentation and its composable content into a Renderer. The top-level create picks the
 * renderer class from the presentation's runtime type. It also widens the content lambda to the
 * LifecycleOwner parameter that both renderer classes take. RendererFactory and most of the other
 * top-level functions forward their arguments to create unchanged. They share the same no-op
 * default for the feature setup, so they differ only in name.
 */
package pl.dorlelor.square.app.nav

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

/**
 * P is erased at runtime, so the cast to P below is not checked against P; the suppression covers
 * that warning.
 */
@Suppress("UNCHECKED_CAST")
fun <P : LifecycleOwner> create(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer {
    // Wraps content once so both renderer classes can hold one lambda type; each renderer passes
    // in whichever presentation it is rendering.
    val render: @Composable RenderContext.(presentation: LifecycleOwner) -> Unit = { content(it as P) }
    // For an ActionPresentation, the result renders domainResult's current presentation, not the
    // ActionPresentation itself. Any other LifecycleOwner gets a renderer fixed to that object.
    return when (presentation) {
        is ActionPresentation -> {
            RefreshPresentationRenderer(presentation, initialFeatureConfig, render)
        }

        else -> {
            PresentationRenderer(presentation, initialFeatureConfig, render)
        }
    }
}

/**
 * Object-style entry points; all three members end up in the top-level create.
 */
object RendererFactory {
    /**
     * The body names the top-level create by its full path, because the plain name inside this
     * object would resolve to this member and call itself without end.
     */
    fun <P : LifecycleOwner> create(
        presentation: P,
        initialFeatureConfig: RenderContext.() -> Unit = {},
        content: @Composable RenderContext.(presentation: P) -> Unit
    ): Renderer = pl.dorlelor.square.app.nav.create(presentation, initialFeatureConfig, content)

    /**
     * Here the plain create resolves to the member above, which then reaches the top-level
     * function.
     */
    fun <P : LifecycleOwner> createDefault(
        presentation: P,
        initialFeatureConfig: RenderContext.() -> Unit = {},
        content: @Composable RenderContext.(presentation: P) -> Unit
    ): Renderer = create(presentation, initialFeatureConfig, content)

    /**
     * As an invoke operator, this lets callers write RendererFactory(presentation) { ... } as if
     * the object were a function.
     */
    operator fun <P : LifecycleOwner> invoke(
        presentation: P,
        initialFeatureConfig: RenderContext.() -> Unit = {},
        content: @Composable RenderContext.(presentation: P) -> Unit
    ): Renderer = create(presentation, initialFeatureConfig, content)
}

// The names the screens build their renderers under; each is create.

fun <P : LifecycleOwner> render(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * Top-level twin of RendererFactory.createDefault. Outside the object, create means the top-level
 * function directly.
 */
fun <P : LifecycleOwner> createDefault(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * Gives the same renderer as create for the same presentation, feature setup and content.
 */
fun <P : LifecycleOwner> createRenderer(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * A trailing-lambda call such as screenRenderer(p) { ... } supplies only content and leaves the
 * feature setup as the no-op default.
 */
fun <P : LifecycleOwner> screenRenderer(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * The renderer class is still chosen by create from the presentation's type, whatever name the
 * call uses.
 */
fun <P : LifecycleOwner> composeRenderer(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * Identical in effect to both createDefault functions.
 */
fun <P : LifecycleOwner> createDefaultRenderer(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * Despite the name, returns a Renderer rather than a factory.
 */
fun <P : LifecycleOwner> rendererFactory(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * Forwards to create without changing any argument.
 */
fun <P : LifecycleOwner> renderer(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/**
 * With the default feature setup, configure on the resulting renderer leaves the RenderContext
 * unchanged.
 */
fun <P : LifecycleOwner> composeDestination(
    presentation: P,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, initialFeatureConfig, content)

/** [create] with the content as the lowered render lambda a screen's singletons hold (the FAQ list), called with the composer. */
fun <P : LifecycleOwner> screen(
    presentation: P,
    renderLambda: androidx.compose.runtime.internal.ComposableLambda,
): Renderer = create(presentation) { renderLambda(this, it, androidx.compose.runtime.currentComposer, 0) }

/** [create] under the name the ticket scanner opens its screen by, with its content as [entry]. */
fun <P : LifecycleOwner> ComposableScreen(
    presentation: P,
    entry: @Composable RenderContext.(presentation: P) -> Unit
): Renderer = create(presentation, content = entry)
