package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable

/**
 * Loading placeholder of the document details.
 */
internal val DocumentDetailsLambda1: @Composable () -> Unit = {
    renderDocumentDetailsLoading()
}
