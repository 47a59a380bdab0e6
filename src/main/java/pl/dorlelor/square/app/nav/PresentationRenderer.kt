/*
 * Wraps one fixed presentation as a Renderer. configure applies the given feature setup to the
 * RenderContext. RenderCompose attaches the presentation and then draws the content with it.
 * Changes in whether the renderer is active are mirrored onto the presentation's lifecycle as its
 * stacked state.
 */
package pl.dorlelor.square.app.nav

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.screen.attach
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

open class PresentationRenderer constructor(
    private val presentation: LifecycleOwner,
    private val initialFeatureConfig: RenderContext.() -> Unit,
    private val content: @Composable RenderContext.(presentation: LifecycleOwner) -> Unit
) : Renderer {

    override fun onActiveChanged(active: Boolean) {
        super.onActiveChanged(active)
        // Runs after the base handling, so the presentation is stacked exactly while this renderer
        // is active.
        presentation.lifecycle.setStacked(active)
    }

    override fun configure(renderContext: RenderContext) = initialFeatureConfig(renderContext)

    @Composable
    override fun RenderCompose(renderContext: RenderContext) {
        // Attach runs on each composition, before the content reads the presentation.
        presentation.attach()
        renderContext.content(presentation)
    }

    override fun toString(): String {
        return "PresentationRenderer ${presentation::class.java.simpleName}"
    }
}
