/*
 * Makes the accordions in a list mutually exclusive, so expanding one collapses every other
 * accordion in the same list. Each time the notifier supplies a coroutine scope, the item flow is
 * collected in that scope. Each emitted list then rewires the expand callbacks.
 */
package pl.dorlelor.square.app.common.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class AccordionChain(
    scopeProvider: ChangeNotifier,
    items: Flow<List<StateProvider>>
) {
    /**
     * Other state providers are dropped, so only accordions get an expand callback.
     */
    private val filteredItems: Flow<List<Accordion>> = items.map { items ->
        items.filterIsInstance<Accordion>()
    }

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    /**
     * Wraps a fixed list in a state flow so that it follows the same flow-based path.
     */
    constructor (
        scopeProvider: ChangeNotifier,
        items: List<StateProvider>
    ) : this(scopeProvider, createStateFlow(items))

    private fun attach(scope: CoroutineScope) {
        // Each emission replaces the onExpand of every accordion with a callback bound to that
        // list, so it collapses siblings from that emission only.
        filteredItems.onEach { accordions ->
            accordions.forEach { accordion ->
                accordion.onExpand = {
                    accordions.collapseOthers(accordion)
                }
            }
        }.launchIn(scope)
    }
}
