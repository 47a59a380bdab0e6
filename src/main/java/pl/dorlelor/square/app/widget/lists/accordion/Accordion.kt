/*
 * Models an expandable list entry: a header row, the rows it reveals, and a shared Boolean cell
 * that says whether it is open. toggle() flips that cell and then calls onCollapse or onExpand. By
 * default the accordion is enabled only when the first content row has an active top divider, so
 * empty content gives false. The secondary constructor takes isExpanded first, then expandedState,
 * then a read-only false.
 */
package pl.dorlelor.square.app.widget.lists.accordion

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Titled
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Expandable / Collapsible element
 */
open class Accordion(
    override val scrollId: String = "no_scroll_id",
    val header: AccordionList,
    val content: List<StateProvider>,
    val highlighted: Boolean = false,
    val dimmed: Boolean = false,
    val enabled: Boolean = content.firstOrNull()?.spacing?.topDivider?.active == true,
    val icon: AccordionIconStyle = AccordionIconStyle.NORMAL,
    val isExpanded: StateHolder<Boolean> = createReadOnlyValue(false),
    var onExpand: () -> Unit = {},
    var onCollapse: () -> Unit = {}
) : ErrorStateList, Titled {

    /**
     * The same accordion with the content as `items` and the expanded cell as isExpanded or
     * expandedState (the settings limits pass theirs untyped: it holds the Boolean all the same).
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        header: AccordionList,
        items: List<StateProvider>,
        isExpanded: StateHolder<Boolean>? = null,
        expandedState: StateHolder<*>? = null,
    ) : this(
        header = header,
        content = items,
        isExpanded = isExpanded ?: expandedState as StateHolder<Boolean>? ?: createReadOnlyValue(false),
    )

    // Reads the old value before writing, so the callback matches the old state; for example,
    // false becomes true and onExpand runs.
    fun toggle() {
        val wasExpanded = isExpanded.current
        isExpanded writeCurrent !isExpanded.current

        if (wasExpanded) onCollapse() else onExpand()
    }

    // Chooses which icon variant the header draws.
    enum class AccordionIconStyle {
        NORMAL, INVERTED;
    }
}
