package pl.dorlelor.square.ui.widget.map

import androidx.compose.runtime.Composable

/**
 * render receives the current PoiState.
 */
interface MapOverlay {
    @Composable
    fun render(poiState: PoiState)

    /** [render] under the name the screens call it by. */
    @Composable
    fun Render(poiState: PoiState) = render(poiState)
}
