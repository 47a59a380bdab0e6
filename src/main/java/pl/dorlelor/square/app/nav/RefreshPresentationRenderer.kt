/*
 * Renders whichever presentation an ActionPresentation's domainResult currently holds and swaps to
 * a new one when it arrives. RenderCompose collects domainResult. When the value changes, it moves
 * the stacked lifecycle state from the old presentation to the new one, but only while the
 * renderer is active. onActiveChanged records that activity and applies it to the current
 * presentation.
 */
package pl.dorlelor.square.app.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.screen.attach
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.util.collectAsState

internal class RefreshPresentationRenderer(
    private val refreshPresentation: ActionPresentation,
    private val initialFeatureConfig: RenderContext.() -> Unit,
    private val content: @Composable RenderContext.(presentation: LifecycleOwner) -> Unit
) : Renderer {

    private var previousPresentation: LifecycleOwner? = null
    /**
     * Seeded from domainResult's value at construction, so onActiveChanged has a presentation to
     * update before the first composition.
     */
    private var currentPresentation: LifecycleOwner = refreshPresentation.domainResult.current as LifecycleOwner
    private var visible = false

    override fun onActiveChanged(active: Boolean) {
        // Stored first so that a swap in a later composition knows whether it may move the stacked
        // state.
        visible = active
        super.onActiveChanged(active)
        currentPresentation.lifecycle.setStacked(active)
    }

    override fun configure(renderContext: RenderContext) = initialFeatureConfig(renderContext)

    @Composable
    override fun RenderCompose(renderContext: RenderContext) {
        val presentation = refreshPresentation.domainResult.collectAsState().value as LifecycleOwner
        // For example, if domainResult moves from A to B while visible, A is unstacked and B is
        // stacked. While hidden, only the references change, and B is stacked later by
        // onActiveChanged(true).
        if (currentPresentation != presentation) {
            previousPresentation = currentPresentation
            currentPresentation = presentation

            if (visible) {
                previousPresentation?.lifecycle?.setStacked(false)
                presentation.lifecycle.setStacked(true)
            }
        }

        // Keying on the presentation discards the composition state of the previous one, so each
        // new presentation starts with fresh remembered state.
        key(presentation) {
            presentation.attach()
            renderContext.content(presentation)
        }
    }

    override fun toString(): String {
        return "RefreshPresentationRenderer ${currentPresentation.javaClass.simpleName}"
    }
}
