/*
 * Wraps a ToggleSwitchItem together with a description, leaving all checkbox state to the
 * delegating base class.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Checkbox list item with a [description].
 */
class DescribedSelectionItem(
    checkbox: ToggleSwitchItem,
    description: StateHolder<*>,
    spacing: ListItemSpacing,
): DelegatingSelectionItem(checkbox, description, spacing) {

    /**
     * Lets callers pass plain RichText, which is stored as a read-only holder; unlike
     * DefaultSpacingSelectionItem, spacing has no default here.
     */
    constructor(
        checkbox: ToggleSwitchItem,
        description: RichText,
        spacing: ListItemSpacing,
    ) : this(
        checkbox = checkbox,
        description = createReadOnlyValue(description),
        spacing = spacing,
    )
}
