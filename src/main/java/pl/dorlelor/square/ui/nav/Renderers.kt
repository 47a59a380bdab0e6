package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable

fun createRenderer(
    name: String? = null,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable (RenderContext) -> Unit
): Renderer {
    return object : Renderer {
        /**
         * initialFeatureConfig runs with the context as receiver.
         */
        override fun configure(renderContext: RenderContext) =
            renderContext.run(initialFeatureConfig)

        @Composable
        override fun RenderCompose(renderContext: RenderContext) = content(renderContext)

        /**
         * A null name adds nothing, leaving the default identity string.
         */
        override fun toString(): String = (name ?: "") + super.toString()
    }
}

/** [createRenderer] under the name the button drawer builds its named renderer by. */
fun render(
    name: String? = null,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable (RenderContext) -> Unit
): Renderer = createRenderer(name, initialFeatureConfig, content)

/** [createRenderer] under the name the proposals hub shows its empty in-tab renderer by. */
fun composeRenderer(
    name: String? = null,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable (RenderContext) -> Unit
): Renderer = createRenderer(name, initialFeatureConfig, content)
