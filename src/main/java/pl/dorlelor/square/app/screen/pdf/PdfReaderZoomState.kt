/*
 * Holds zoom and pan state for a PDF page list on top of a LazyListState, and passes scroll
 * queries and scrolling straight through to it.
 */
package pl.dorlelor.square.app.screen.pdf

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

class PdfReaderZoomState(private val lazyListState: LazyListState) {

    val canScrollForward by lazyListState::canScrollForward
    val canScrollBackward by lazyListState::canScrollBackward

    /**
     * Snapshot state that starts at no scaling and no pan, so composables that read it recompose
     * when it changes.
     */
    var zoom by mutableStateOf(1f)
    var offset by mutableStateOf(Offset.Zero)

    suspend fun scrollBy(delta: Float) = lazyListState.scrollBy(delta)
}
