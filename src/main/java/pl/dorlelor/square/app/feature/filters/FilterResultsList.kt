/*
 * An ItemList with a proceed Button that also reports errors, acting as its own ErrorSource. The
 * error holder is writable only inside the class and is exposed read-only through details.
 * children is recomputed on every read from whatever the items currently hold.
 */
package pl.dorlelor.square.app.feature.filters

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button

class FilterResultsList(
    items: List<Any>,
    val proceedButton: Button,
) : ItemList(items), ErrorContainer, ErrorSource {

    /**
     * Private and mutable, while the details getter hands out the same instance typed as
     * read-only.
     */
    private val errors = FlowFactory.createEmptyHolder<AppError?>()
    override val details: ReadOnlyStateHolder<AppError?>
        get() = errors

    override val parent: ErrorSource = this
    /**
     * Reads the current items on each access and keeps only the AppError entries, so non-error
     * rows are dropped and an items list with no errors yields an empty list.
     */
    override val children: List<AppError>
        get() = (StateAccessors.current(items) as List<*>).filterIsInstance<AppError>()
}
