/*
 * Returns a new MapWidget, typed as MapOverlay, on every call.
 */
package pl.dorlelor.square.app

import android.content.Context
import pl.dorlelor.square.ui.widget.map.MapOverlay
import pl.dorlelor.square.ui.widget.map.MapWidget

object MapFactory {
    fun createMapWidget(context: Context): MapOverlay {
        return MapWidget()
    }
}
