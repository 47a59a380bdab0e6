package pl.dorlelor.square.app.maps

import android.content.Context
import pl.dorlelor.square.app.MapFactory
import pl.dorlelor.square.ui.widget.map.MapOverlay

/** The app's map widget ([MapFactory]) under the name the ATM dashboard imports it by. */
fun createMapWidget(context: Context): MapOverlay = MapFactory.createMapWidget(context)
