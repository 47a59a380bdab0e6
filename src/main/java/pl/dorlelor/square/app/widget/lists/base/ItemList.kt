package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Titled

open class ItemList(
    val items: StateHolder<*>,
    override val scrollId: String = "no_scroll_id",
    spacing: ListItemSpacing? = null
) : ListModel, Titled {

    /**
     * Unlike the primary constructor, this one takes spacing before scrollId. The list is wrapped
     * as a read-only value, without the null entries of the rows a section leaves out.
     */
    constructor(
        items: List<Any?>,
        spacing: ListItemSpacing? = null,
        scrollId: String = "no_scroll_id"
    ) : this(FlowFactory.createReadOnlyValue(items.filterNotNull()), scrollId, spacing)

    /** A section list whose section name (type, as the settings sections pass it) is its scrollId. */
    constructor(items: List<Any?>, type: String) : this(FlowFactory.createReadOnlyValue(items.filterNotNull()), type)

    /** The same over a holder, with the section name passed as title. */
    constructor(items: StateHolder<*>, title: String) : this(items, scrollId = title)

    /**
     * A null spacing falls back to the single shared presetNoDividerLarge instance.
     */
    override val spacing: ListItemSpacing = spacing
        ?: ListItemSpacing.presetNoDividerLarge()

}
