/*
 * Keeps one PdfReaderZoomState per LazyListState across recompositions, and makes a new one when
 * the list state changes.
 */
package pl.dorlelor.square.app.screen.pdf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPdfReaderZoomState(lazyListState: LazyListState) = remember(lazyListState) {
    PdfReaderZoomState(lazyListState)
}
