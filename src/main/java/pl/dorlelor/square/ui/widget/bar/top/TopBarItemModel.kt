/*
 * Holds the data for one top bar item: its icon, optional badge text, click handler, and the index
 * compared against the selection.
 */
package pl.dorlelor.square.ui.widget.bar.top

import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.BrandedResources

data class TopBarItemModel(
    val modifier: Modifier = Modifier,
    val icon: BrandedResources,
    val badgeText: String? = null,
    val index: Int = -1,
    val onClickListener: () -> Unit
)
