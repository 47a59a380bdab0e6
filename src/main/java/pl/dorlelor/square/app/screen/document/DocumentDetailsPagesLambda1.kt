package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable

/**
 * Takes no parameters and draws only the loading placeholder of the details pages.
 */
internal val DocumentDetailsPagesLambda1: @Composable () -> Unit = {
    renderDocumentDetailsLoading()
}
