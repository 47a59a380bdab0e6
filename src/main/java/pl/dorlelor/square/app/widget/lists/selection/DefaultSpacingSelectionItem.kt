/*
 * Provides a DelegatingSelectionItem whose secondary constructor wraps a static RichText
 * description in a read-only holder.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class DefaultSpacingSelectionItem(
    checkbox: ToggleSwitchItem,
    description: StateHolder<*>,
    spacing: ListItemSpacing,
): DelegatingSelectionItem(checkbox, description, spacing) {

    /**
     * Spacing defaults to the small divided preset only here; the primary constructor requires it.
     */
    constructor(
        checkbox: ToggleSwitchItem,
        description: RichText,
        spacing: ListItemSpacing = ListItemSpacing.presetDividedSmall(),
    ) : this(
        checkbox = checkbox,
        description = createReadOnlyValue(description),
        spacing = spacing,
    )
}
