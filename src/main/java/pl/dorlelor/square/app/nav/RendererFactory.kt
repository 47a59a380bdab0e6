package pl.dorlelor.square.app.nav

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer

fun create(
    presentation: LifecycleOwner,
    initialFeatureConfig: RenderContext.() -> Unit = {},
    content: @Composable RenderContext.(presentation: LifecycleOwner) -> Unit
): Renderer {
    // An ActionPresentation can swap the presentation it shows, so it gets the renderer that
    // follows domainResult. Any other presentation stays fixed.
    return when (presentation) {
        is ActionPresentation -> {
            RefreshPresentationRenderer(presentation, initialFeatureConfig, content)
        }

        else -> {
            PresentationRenderer(presentation, initialFeatureConfig, content)
        }
    }
}
