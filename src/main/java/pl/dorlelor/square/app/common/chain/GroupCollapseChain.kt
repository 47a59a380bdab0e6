/*
 * Wires the accordions in a list so that expanding one collapses the rest, but only while a flag
 * flow reports group collapsing as enabled. Both flows are combined in the scope supplied by the
 * notifier. A new list or a flag change reassigns the onExpand of every accordion.
 */
package pl.dorlelor.square.app.common.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class GroupCollapseChain(
    scopeProvider: ChangeNotifier,
    items: Flow<List<StateProvider>>,
    private val groupCollapsingEnabled: Flow<Boolean>
) {
    private val filteredItems: Flow<List<Accordion>> = items.map { items ->
        items.filterIsInstance<Accordion>()
    }

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    private fun attach(scope: CoroutineScope) {
        // combine starts only after both flows have emitted once. For example, with enabled false,
        // expanding an accordion leaves the others open.
        combine(filteredItems, groupCollapsingEnabled) { list, enabled ->
            list.forEach { accordion ->
                accordion.onExpand =
                    if (enabled) {
                        collapseOthersAction(list, accordion)
                    } else {
                        noOpAction()
                    }
            }
            list
        }.launchIn(scope)
    }

    private fun collapseOthersAction(
        list: List<Accordion>,
        accordion: Accordion
    ): () -> Unit = { list.collapseOthers(accordion) }

    /**
     * An empty handler that replaces the earlier collapse callback when the flag turns false.
     */
    private fun noOpAction(): () -> Unit = {}
}
