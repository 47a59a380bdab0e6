/*
 * Shows the given markers on a Compose map through the clustering library and sends taps back to
 * the caller. Each run of the map effect reuses or creates a cluster manager for that map,
 * replaces all of its items with the current list, and re-clusters. Tapping an item marks it
 * selected and remembers it. Tapping a cluster zooms in below zoom 17 and otherwise passes the
 * cluster's ids on as a group. A clear signal unmarks the remembered item.
 */
package pl.dorlelor.square.ui.widget.map.clustering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState.MarkerState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.localThemeMode
import pl.dorlelor.square.ui.util.ValueHolder

@Composable
fun ClusteredPois(
    pois: List<MarkerState>,
    cameraPosition: CameraPositionState,
    clearPoiSelection: Flow<Unit>,
    onClick: (Placeholder) -> Unit,
    onClickMultiple: (List<Placeholder>) -> Unit
) {
    val context = LocalContext.current
    // The map is the key, so the listeners and renderer are set up once per map instance across
    // recompositions.
    val clusterManagers = remember { mutableMapOf<GoogleMap, ClusterManager<PoiClusterItem>>() }
    // Remembers the item last chosen through the click callback, so a clear signal or a cluster
    // tap can unmark it.
    val last = remember { ValueHolder<PoiClusterItem?>(null) }
    val mapStyle = localThemeMode.current
    val scope = rememberCoroutineScope()

    MapEffect(pois) { map ->
        val clusterManager = clusterManagers.getOrPut(map) {
            ClusterManager<PoiClusterItem>(context, map).apply {
                val clusteringAlgorithm = algorithm
                clusteringAlgorithm.setMaxDistanceBetweenClusteredItems(200)
                map.setOnCameraIdleListener(this)
                map.setOnMarkerClickListener(this)
                renderer = ClusterIconRenderer(
                    context = context,
                    clusterManager = this,
                    map = map,
                    branding = mapStyle
                )
                setClusterClickListener(
                    coroutineScope = scope,
                    map = map,
                    cameraPosition = cameraPosition,
                    onClickMultiple = {
                        last.deselectPoi(this)
                        onClickMultiple(it)
                    }
                )
                handleItemClicks(
                    onClick = {
                        last.value = it
                        onClick(it.markerStyle)
                    }
                )
            }
        }
        // Items are rebuilt from pois on every run, so selection flags set on earlier item objects
        // are not carried over.
        clusterManager.clearItems()
        clusterManager.addItems(pois.map(::PoiClusterItem))
        clusterManager.cluster()
        // The collection runs in the effect's scope, and deselectPoi is called for each clear
        // signal that is emitted.
        clearPoiSelection
            .mapLatest { last.deselectPoi(clusterManager) }
            .launchIn(this)
    }
}

private fun ValueHolder<PoiClusterItem?>.deselectPoi(
    clusterManager: ClusterManager<PoiClusterItem>
) {
    // Does nothing when no item is remembered; otherwise it forgets the item first, then unmarks
    // it and re-clusters so its icon reverts.
    value?.let {
        value = null
        it.selected = false
        clusterManager.updateItem(it)
        clusterManager.cluster()
    }
}

private fun ClusterManager<PoiClusterItem>.setClusterClickListener(
    coroutineScope: CoroutineScope,
    map: GoogleMap,
    cameraPosition: CameraPositionState,
    onClickMultiple: (List<Placeholder>) -> Unit
) {
    setOnClusterClickListener { cluster ->
        coroutineScope.launch {
            val currentZoom = cameraPosition.position.zoom
            val maxZoom = 17f

            // Below zoom 17, a tap zooms in one level around the cluster's screen point over 300
            // ms; at 17 or above, the grouped ids go to the callback instead.
            if (currentZoom < maxZoom) {
                val screenPos = map.projection.toScreenLocation(cluster.position)
                cameraPosition.animate(
                    update = CameraUpdateFactory.zoomBy(1f, screenPos),
                    durationMs = 300
                )
            } else {
                onClickMultiple(cluster.items.map { it.markerStyle })
            }
        }
        // Returns true at once, before the launched work runs, which marks the click as handled.
        true
    }
}

private fun ClusterManager<PoiClusterItem>.handleItemClicks(onClick: (PoiClusterItem) -> Unit) {
    // This is local to the listener and separate from the holder in ClusteredPois, so it still
    // points at the previous tap after the holder is cleared.
    var lastSelectedItem: PoiClusterItem? = null

    setOnClusterItemClickListener { item ->
        lastSelectedItem?.let {
            it.selected = false
            updateItem(it)
        }

        item.selected = true
        lastSelectedItem = item
        updateItem(item)
        onClick(item)
        // Re-clustering after the updates makes the renderer redraw both the old and the new icon.
        cluster()
        true
    }
}
