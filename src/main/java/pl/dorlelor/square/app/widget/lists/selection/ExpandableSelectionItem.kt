/*
 * Adapts an ExpandableCheckbox by delegating to its inner checkbox and using that checkbox's text
 * as the description holder.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.widget.ExpandableCheckbox
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ExpandableSelectionItem(
    val expandableCheckbox: ExpandableCheckbox,
    spacing: ListItemSpacing,
) : DelegatingSelectionItem(expandableCheckbox.checkbox, expandableCheckbox.checkbox.text, spacing)
