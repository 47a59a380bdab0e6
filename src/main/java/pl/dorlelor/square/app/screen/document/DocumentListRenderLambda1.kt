package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.document.list.DocumentListScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the document list route.
 */
internal val DocumentListRenderLambda1: @Composable RenderContext.(DocumentListScreen) -> Unit = { presentation ->
    renderDocumentList(presentation)
}
