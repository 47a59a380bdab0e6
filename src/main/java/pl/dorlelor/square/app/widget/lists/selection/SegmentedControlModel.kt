package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * SegmentedControlModel is a UI model of a segmented control.
 * It takes list items to treat them as a radio buttons group (from [SelectFieldWithHeader]).
 *
 * @property id identifier of the control
 * @property title an optional title
 * @property tooltipModel a tooltip info, where an observable's value is a text to describe the context
 * @property radioGroup a header of a radio button group with list items
 * @property spacing layout spacing properties of the row
 */
data class SegmentedControlModel(
    val id: Placeholder,
    val title: RichText? = null,
    val tooltipModel: StateHolder<String?> = FlowFactory.createReadOnlyValue(null),
    val radioGroup: SelectFieldWithHeader,
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()
) : StateProvider {

    /**
     * Returns the layout spacing, not the title property. Being a data class, spacing still takes
     * part in equals, hashCode and copy despite being private.
     */
}
