package pl.dorlelor.square.ui.view.row

import androidx.compose.ui.layout.Placeable

private data class ProductDetailButtonConfig(
    val buttonPlaceables: List<Placeable>,

    val shouldShowAdditionalButtonsView: Boolean,

    val buttonDrawerModelStartIndex: Int,
)
