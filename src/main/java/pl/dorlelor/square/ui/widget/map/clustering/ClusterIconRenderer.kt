/*
 * Draws the markers for clustered points. Single items get a branded resource icon chosen by
 * category and selection state. Groups get a generated bitmap showing their count on a branded
 * background. The library calls the before-rendered hooks for new markers and the updated hooks
 * for markers that already exist, and both paths resolve icons through the same helpers.
 */
package pl.dorlelor.square.ui.widget.map.clustering

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardState.MarkerState.MarkerCategory
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.map.MapLayoutIds

class ClusterIconRenderer(
    context: Context,
    clusterManager: ClusterManager<PoiClusterItem>,
    map: GoogleMap,
    private val branding: SegmentMode
) : DefaultClusterRenderer<PoiClusterItem>(context, map, clusterManager) {

    /**
     * One generator is reused for every cluster icon; its content is the inflated map layout with
     * the branded cluster drawable, and its own background is cleared so only that drawable frames
     * the text.
     */
    private val iconGenerator = IconGenerator(context).apply {
        setContentView(
            LayoutInflater.from(context).inflate(MapLayoutIds.layoutRes, null).apply {
                background = AppCompatResources.getDrawable(
                    context,
                    ElevationTokens.MapIcons.clusterBackground.brandedResId(branding)
                )
            }
        )
        setBackground(null)

    }

    init {
        // Any group of two or more items is drawn as a cluster, so only a lone point keeps its own
        // marker.
        minClusterSize = 2
    }

    private fun Cluster<PoiClusterItem>.getClusterIcon(): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterText(size)))

    /**
     * Counts up to 99 are shown as they are, and 100 or more collapse to a fixed label, so 250
     * shows as 99+.
     */
    override fun getClusterText(bucket: Int) =
        if (bucket < 100) bucket.toString()
        else "99+"

    override fun onBeforeClusterItemRendered(item: PoiClusterItem, markerOptions: MarkerOptions) {
        markerOptions.apply {
            icon(item.getItemIcon())
            // The item icon is centred horizontally and anchored 82.5% of the way down, not at its
            // middle.
            anchor(0.5f, 0.825f)
        }
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<PoiClusterItem>,
        markerOptions: MarkerOptions
    ) {
        markerOptions.apply {
            icon(cluster.getClusterIcon())
            anchor(0.5f, 0.5f)
        }
    }

    override fun onClusterItemUpdated(item: PoiClusterItem, marker: Marker) {
        // If setting the icon on an existing marker throws IllegalArgumentException, the error is
        // logged instead of thrown.
        try {
            marker.setIcon(item.getItemIcon())
        } catch (e: IllegalArgumentException) {
            SquareLogger.error(e)
        }
    }

    override fun onClusterUpdated(cluster: Cluster<PoiClusterItem>, marker: Marker) {
        try {
            marker.setIcon(cluster.getClusterIcon())
        } catch (e: IllegalArgumentException) {
            SquareLogger.error(e)
        }
    }

    /**
     * Returning true re-renders on every cluster pass, even when the old and new cluster sets are
     * equal, so selection changes still redraw the icons.
     */
    override fun shouldRender(
        oldClusters: MutableSet<out Cluster<PoiClusterItem>>,
        newClusters: MutableSet<out Cluster<PoiClusterItem>>
    ) = true

    /**
     * There is one style per category and selection state, and getItemIcon turns the chosen style
     * into a drawable for the current branding.
     */
    private fun PoiClusterItem.resolveItemStyle() =
        when (type) {
            MarkerCategory.AGENCY -> if (selected) {
                ElevationTokens.MapIcons.agencySelected
            } else {
                ElevationTokens.MapIcons.agency
            }

            MarkerCategory.ATM -> if (selected) {
                ElevationTokens.MapIcons.atmSelected
            } else {
                ElevationTokens.MapIcons.atm
            }
        }

    private fun PoiClusterItem.getItemIcon(): BitmapDescriptor =
        BitmapDescriptorFactory.fromResource(resolveItemStyle().brandedResId(branding))
}
