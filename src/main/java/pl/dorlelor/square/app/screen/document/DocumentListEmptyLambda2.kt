package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.document.list.DocumentListLoading

/**
 * Loading placeholder of the document list.
 */
internal val DocumentListEmptyLambda2: @Composable () -> Unit = {
    DocumentListLoading()
}
