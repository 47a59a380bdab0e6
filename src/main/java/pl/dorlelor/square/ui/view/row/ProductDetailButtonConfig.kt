/*
 * Bundles measured button placeables, an additional-buttons visibility flag and a drawer start
 * index.
 */
package pl.dorlelor.square.ui.view.row

import androidx.compose.ui.layout.Placeable

internal data class ProductDetailButtonConfig(
    val buttonPlaceables: List<Placeable>,

    val shouldShowAdditionalButtonsView: Boolean,

    val buttonDrawerModelStartIndex: Int,
)
