/*
 * Declares one render callback that receives a PoiState together with an l and an int.
 */
package pl.dorlelor.square.ui.widget.map;

import androidx.compose.runtime.l;

public interface MapOverlay {
    void render(PoiState poiState, l composer, int changed);
}
