package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.document.detail.DocumentDetailScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of one document details page. The render context is fixed when the content is built.
 */
internal fun DocumentDetailsContent(
    renderContext: RenderContext,
): @Composable (DocumentDetailScreen) -> Unit = {
    renderContext.renderDocumentDetailsScreen(it)
}
