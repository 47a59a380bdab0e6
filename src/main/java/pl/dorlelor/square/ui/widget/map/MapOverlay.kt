package pl.dorlelor.square.ui.widget.map

import androidx.compose.runtime.Composable

/**
 * render receives the current PoiState.
 */
interface MapOverlay {
    @Composable
    fun render(poiState: PoiState)
}
