/*
 * Holds the data for a tappable selection row: main and optional secondary text, a required click
 * id, an optional SegmentMode and selection control, and spacing with no default.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class ClickableSelectionItem(
    val text: RichText,
    val secondaryText: RichText?,
    val clickId: Placeholder,
    val extra: SegmentMode?,
    val borderBehaviour: SelectionControl?,
    override val spacing: ListItemSpacing,
) : StateProvider {
}
