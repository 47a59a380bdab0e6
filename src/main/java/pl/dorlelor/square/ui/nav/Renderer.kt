/*
 * Defines a screen renderer whose members all default to no-ops or delegation: RenderCompose calls
 * RenderInContext on the context, which calls RenderContent.
 */
package pl.dorlelor.square.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface Renderer {
    companion object {
        /**
         * getDefaultRenderer and empty both return this one shared instance.
         */
        private val defaultRenderer = object : Renderer {}

        fun getDefaultRenderer() = defaultRenderer

        fun empty() = defaultRenderer
    }

    fun configure(renderContext: RenderContext) = Unit

    @Composable
    fun RenderContent() = Unit

    @Composable
    fun RenderContext.RenderInContext() {
        RenderContent()
    }

    fun onActiveChanged(isActive: Boolean) {}

    @Composable
    fun RenderCompose(renderContext: RenderContext) {
        renderContext.RenderInContext()
    }
}
