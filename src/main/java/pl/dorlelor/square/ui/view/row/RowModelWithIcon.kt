/*
 * Describes a clickable row with a rich-text label, branded icon, click handler and optional test
 * tag.
 */
package pl.dorlelor.square.ui.view.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources

data class RowModelWithIcon(
    val label: RichText,
    val icon: BrandedResources,
    val onClick: () -> Unit,
    val testTag: String? = null,
)
