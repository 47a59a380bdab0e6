/*
 * Wraps one marker state as a clustering item, exposing its id, its category and a mutable
 * selection flag, with its position taken from the marker's coordinates.
 */
package pl.dorlelor.square.ui.widget.map.clustering

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState.MarkerState
import pl.dorlelor.square.ui.widget.map.toLatLng

class PoiClusterItem(
    private val poi: MarkerState
) : ClusterItem {

    val markerStyle = poi.id
    val type = poi.category
    var selected = false

    override fun getPosition(): LatLng = poi.coordinates.toLatLng()
    /**
     * No title, snippet or z-index is supplied.
     */
    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null
}
