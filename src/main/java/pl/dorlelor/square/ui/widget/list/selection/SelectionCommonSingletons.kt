/*
 * Holds one shared lambda that draws ShimmerPlaceHolderShort as a placeholder.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.runtime.Composable

internal object SelectionCommonSingletons {
    val shimmerPlaceholder: @Composable () -> Unit = { ShimmerPlaceHolderShort() }
}
